package com.vk.auth

import com.vk.auth.api.models.AuthResult
import com.vk.superapp.api.exceptions.AuthException

/**
 * Gives the result of a checked silent token the credentials of the auth state the check was
 * started from.
 */
internal class CheckedSilentTokenMapper(
    private val error: AuthException.NeedCheckSilentTokenException
) : (AuthResult) -> AuthResult {

    override fun invoke(result: AuthResult): AuthResult =
        result.copy(authCredentials = error.authState.credentials)
}
