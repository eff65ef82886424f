/*
 * Gets OK tokens in two repository calls: an auth code first, then tokens for that code and the
 * same auth data.
 */
package ru.pelraro.authorizationsdk.feature.ok.domain

import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRepository
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthTokens

internal class OKAuthInteractor(
    private val oKAuthRepository: OKAuthRepository,
) {

    suspend fun getAuthTokens(
        okDataForAuth: OKDataForAuth,
    ): Result<OKAuthTokens> {
        val authCode = oKAuthRepository.getAuthCode(okDataForAuth)
        // On a failed code request, its exception is returned and no token call is made.
        return if (authCode.isFailure) {
            Result.failure(authCode.exceptionOrNull()!!)
        } else {
            oKAuthRepository.getAuthTokens(authCode.getOrThrow(), okDataForAuth)
        }
    }

}
