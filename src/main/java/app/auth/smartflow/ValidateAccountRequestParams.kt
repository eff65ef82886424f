/*
 * Carries the inputs for a validate-account request: the login, the password and libverify
 * switches, and optional token, hash and session values. Lists default to empty, and both max
 * verification flags default to true.
 */
package app.auth.smartflow

import login.SilentLoginToken

internal data class ValidateAccountRequestParams(
    val login: String,
    val forcePassword: Boolean,
    val isLibverifySupported: Boolean,
    val superAppToken: String? = null,
    val trustedHash: String? = null,
    val trustedHashes: List<String> = listOf(),
    val exchangeTokens: List<SilentLoginToken> = listOf(),
    val sid: String? = null,
    val maxMessengerVerificationAvailable: Boolean = true,
    val maxCodeVerificationAvailable: Boolean = true,
)
