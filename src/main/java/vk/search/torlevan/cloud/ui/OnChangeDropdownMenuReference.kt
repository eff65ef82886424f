/*
 * Wraps TorleVanFragment2.onChangeDropdownMenu, bound to a receiver, as a one-Boolean function.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class OnChangeDropdownMenuReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, TorleVanFragment2::class.java, "onChangeDropdownMenu", "onChangeDropdownMenu(Z)V", 0),
    (Boolean) -> Any? {

    /**
     * Passes the flag through unchanged; the block body makes the result Unit.
     */
    override fun invoke(isExpanded: Boolean) {
        (receiver as TorleVanFragment2).onChangeDropdownMenu(isExpanded)
    }
}
