package com.vk.auth.external

/** Starts the external sign-in again after [error], looking up the installed provider anew. */
internal class ExternalAuthRetry(
    private val delegate: VkExternalZensaBex,
    private val error: Throwable
) : () -> Unit {

    override fun invoke() {
        delegate.startExternalAuth(null)
    }
}
