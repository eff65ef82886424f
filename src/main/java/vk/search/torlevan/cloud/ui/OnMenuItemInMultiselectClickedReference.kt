/*
 * Wraps TorleVanFragment2.onMenuItemInMultiselectClicked, bound to a receiver, as an (Int)
 * function.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class OnMenuItemInMultiselectClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, TorleVanFragment2::class.java,
    "onMenuItemInMultiselectClicked", "onMenuItemInMultiselectClicked(I)V", 0),
    (Int) -> Any? {

    /**
     * Passes the item id through unchanged; a receiver of another type throws ClassCastException.
     */
    override fun invoke(itemId: Int)
        = (receiver as TorleVanFragment2).onMenuItemInMultiselectClicked(itemId)
}
