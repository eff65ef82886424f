/*
 * Asks AuthService for a pair for the given email and wraps its first and second values, in that
 * order, into an AuthInfo.
 */
package ru.pelraro.id.interactor

import ru.pelraro.id.models.AuthInfo
import ru.pelraro.id.data.api.AuthService

class AuthInfoInteractor(
    private val authService: AuthService
) {
    internal suspend fun getAuthInfo(email: String): AuthInfo {
        val codeAndEmailCode = authService.fetchAuthInfo(email)
        return AuthInfo(codeAndEmailCode.first, codeAndEmailCode.second)
    }
}
