package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onSearchClicked; arity 0 matches the no-argument lambda.
 */
private class OnSearchClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(0, receiver, TorleVanFragment2::class.java, "onSearchClicked", "onSearchClicked()V", 0),
    () -> Any? {

    /**
     * Throws ClassCastException if the receiver is not a TorleVanFragment2.
     */
    override fun invoke()
        = (receiver as TorleVanFragment2).onSearchClicked()
}
