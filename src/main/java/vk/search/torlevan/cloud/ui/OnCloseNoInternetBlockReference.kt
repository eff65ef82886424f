package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to the fragment's onCloseNoInternetBlock; arity 0 matches the no-argument
 * lambda.
 */
private class OnCloseNoInternetBlockReference(
    receiver: Any?
) : FunctionReferenceImpl(0, receiver, TorleVanFragment2::class.java, "onCloseNoInternetBlock", "onCloseNoInternetBlock()V", 0), () -> Any? {

    /**
     * The receiver must be a TorleVanFragment2, or the cast throws.
     */
    override fun invoke()
        = (receiver as TorleVanFragment2).onCloseNoInternetBlock()
}
