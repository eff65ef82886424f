/*
 * Wraps TorleVanFragment2.onFileLongClicked, bound to a receiver, as an (Int) function.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class OnFileLongClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, TorleVanFragment2::class.java, "onFileLongClicked", "onFileLongClicked(I)V", 0),
    (Int) -> Any? {

    /**
     * Passes the position through unchanged; any other receiver type throws ClassCastException.
     */
    override fun invoke(position: Int)
        = (receiver as TorleVanFragment2).onFileLongClicked(position)
}
