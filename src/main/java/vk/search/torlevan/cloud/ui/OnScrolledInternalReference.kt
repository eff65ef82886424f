/*
 * Wraps TorleVanFragment2.onScrolledInternal, bound to a receiver, as an (Int, Int) function.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class OnScrolledInternalReference(
    receiver: Any?
) : FunctionReferenceImpl(2, receiver, TorleVanFragment2::class.java, "onScrolledInternal", "onScrolledInternal(II)V", 0),
    (Int, Int) -> Any? {

    /**
     * Order matters: the first visible position goes first and the total item count second, and
     * both are forwarded as given.
     */
    override fun invoke(firstVisiblePosition: Int, totalItemCount: Int)
        = (receiver as TorleVanFragment2).onScrolledInternal(firstVisiblePosition, totalItemCount)
}
