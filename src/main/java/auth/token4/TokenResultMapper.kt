/*
 * Maps failures from the auth API and the Yandex API into AuthError2 results. It also turns an
 * OAuth2 TokenResponse into request parameters built from the client credentials and the access
 * token. The error mappers are pure lookups; mapTokenResponse reads the current clock to turn a
 * relative lifetime into an absolute expiry.
 */
package auth.token4

import app.result3.ApiResult
import app.credentials.ClientCredentials
import auth.request.AuthUrl
import auth.request.RequestParams
import auth5.AuthResult2.AuthError2
import network3.ApiResult as AuthApiResult
import com.google.api.client.auth.oauth2.TokenResponse
import request.RequestParamsFilter
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexAuthInfo
import network.result.ApiResult as YandexApiResult
import java.util.concurrent.TimeUnit

/**
 * secrets supplies the client id and secret that mapTokenResponse puts into the parameters it
 * builds.
 */
class TokenResultMapper(private val secrets: ClientCredentials) {

    /**
     * swaStatus 812 and 806 get dedicated errors; any other status becomes a generic ApiError
     * carrying that code, with a null status sent as 0.
     */
    fun mapAuthError(error: AuthApiResult.Failure): ApiResult<AuthUrl, AuthError2> {
        return when (error) {
            is AuthApiResult.Failure.ApiError -> when (error.swaStatus) {
                812 -> ApiResult.Failure(AuthError2.ImapFailed)
                806 -> ApiResult.Failure(AuthError2.UserBlockedError)
                else -> ApiResult.Failure(AuthError2.ApiError(error.swaStatus ?: 0))
            }
            is AuthApiResult.Failure.NetworkError -> ApiResult.Failure(AuthError2.NetworkException2)
            is AuthApiResult.Failure.UnknownError -> ApiResult.Failure(AuthError2.UnknownError)
        }
    }

    /**
     * Every Yandex ApiError becomes ApiError(1000) whatever its details; network and unknown
     * errors map as for the auth API.
     */
    fun mapYandexError(error: YandexApiResult.Error): ApiResult<YandexAuthInfo, AuthError2> {
        return when (error) {
            is YandexApiResult.Error.ApiError -> ApiResult.Failure(AuthError2.ApiError(1000))
            is YandexApiResult.Error.NetworkError -> ApiResult.Failure(AuthError2.NetworkException2)
            is YandexApiResult.Error.UnknownError -> ApiResult.Failure(AuthError2.UnknownError)
        }
    }

    /**
     * Credential pairs and token pairs are joined into one list and passed through
     * RequestParamsFilter; the result holds the built params together with the pairs the filter
     * reports as not allowed.
     */
    fun mapTokenResponse(tokenResponse: TokenResponse): RequestParams {
        val authParams = AuthRequestParams(
            secrets.clientId,
            secrets.secretId,
            ""
        )
        // An unknown lifetime (null expiresInSeconds) leaves "expires" out.
        val tokenParams = listOfNotNull(
            "access_token" to tokenResponse.accessToken,
            tokenResponse.expiresInSeconds?.let { "expires" to computeExpiry(it).toString() }
        )

        val requestParamsFilter = RequestParamsFilter(authParams.toQueryParams() + tokenParams)
        return RequestParams(requestParamsFilter.buildParams(null), requestParamsFilter.getNonAllowedParams())
    }

    /**
     * Adds the lifetime to the current Unix time in whole seconds, e.g. a clock of 5,000 ms gives
     * 5 s, and a lifetime of 60 gives 65.
     */
    private fun computeExpiry(expiresIn: Long): Long =
        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + expiresIn

    companion object

}
