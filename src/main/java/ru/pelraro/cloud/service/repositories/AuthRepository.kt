package ru.pelraro.cloud.service.repositories

import kotlinx.coroutines.Deferred

/**
 * Contract for renewing the stored tokens; the result is true only when a new access token was
 * obtained and saved.
 */
interface AuthRepository {
    fun requestRefreshToken(
        refreshTokenSource: String
    ): Deferred<Boolean>

    /** Signs the user out; [source] names who asked. */
    fun logout(source: String)
}
