package com.vk.api.external.exceptions

import com.vk.api.sdk.exceptions.VKApiException

/**
 * An error the OAuth server answered a sign-in request with: its error name, description and
 * reason, and whether it asks for more rights or is to be shown without details.
 */
class VKWebAuthException(
    val error: String?,
    val errorDescription: String? = null,
    val errorReason: String? = null,
    private val scopeRequestRequired: Boolean = false,
    private val silentError: Boolean = false
) : VKApiException(errorDescription ?: error) {

    fun a(): String? = error

    /** True when the app has to ask the user for more rights before signing in. */
    fun isScopeRequestRequired(): Boolean = scopeRequestRequired

    fun needsScopes(): Boolean = isScopeRequestRequired()

    /** True when the error is shown as a plain wrong login or password. */
    fun isSilentError(): Boolean = silentError
}
