/*
 * Turns a token response into request parameters, asks the remote source for a Yandex mail
 * authorization URL, and converts the outcome into the app result type.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

import auth5.AuthResult2
import auth.request.AuthUrl
import com.google.api.client.auth.oauth2.TokenResponse
import app.result3.ApiResult
import auth.token4.TokenResultMapper

class YandexAccMailAuthRepository(
    private val remoteDatasource: YandexAuthUrlRemoteSource,
    private val yandexMapper: TokenResultMapper
) {
    suspend fun getYandexAccMailAuthUrl(tokenResponse: TokenResponse): ApiResult<AuthUrl, AuthResult2.AuthError2> {
        val requestParams = yandexMapper.mapTokenResponse(tokenResponse)
        // A success is rewrapped with the same value, while a failure goes to the mapper, and the
        // mapper's returned ApiResult is used directly as the result.
        return when (val result = remoteDatasource.getYandexAccMailAuthUrl(requestParams)) {
            is ApiResult.Success -> ApiResult.Success(result.value)
            is ApiResult.Failure -> yandexMapper.mapAuthError(result.value)
        }
    }
}
