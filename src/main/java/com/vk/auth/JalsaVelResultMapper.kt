package com.vk.auth

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.exceptions.AuthException

/**
 * Carries the exception's trusted hash (when the result has none), credentials and silent token
 * uuid over to the result of the silent token exchange.
 */
internal class JalsaVelResultMapper(
    private val error: AuthException.NeedJalsaVelException
) : (AuthResult) -> AuthResult {

    override fun invoke(result: AuthResult): AuthResult =
        result.copy(
            trustedHash = result.trustedHash ?: error.trustedHash,
            authCredentials = error.authCredentials,
            silentTokenUuid = error.silentTokenUuid
        )
}
