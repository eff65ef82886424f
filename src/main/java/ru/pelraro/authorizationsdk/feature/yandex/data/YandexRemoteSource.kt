/*
 * Reads the user's emails from the Yandex user info API with an OAuth token. It converts the
 * network result into the app ApiResult and keeps the network error as the failure value.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

import network.result.ApiResult as NetworkResponse
import app.result3.ApiResult
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexApi
import userinfo2.Emails

class YandexRemoteSource(private val api: YandexApi) {
    suspend fun getEmails(token: String): ApiResult<Emails, NetworkResponse.Error> {
        // The token is passed with an "OAuth " prefix. Each error case is rebuilt as a new
        // instance of the same kind with the same fields, so callers can still tell API, network
        // and unknown errors apart.
        when (val result = api.getUserInfo("OAuth $token")) {
            is NetworkResponse.Success -> return ApiResult.Success(result.body)
            is NetworkResponse.Error.ApiError -> return ApiResult.Failure(
                NetworkResponse.Error.ApiError(
                    result.body,
                    result.httpsStatus,
                    result.headers
                )
            )
            is NetworkResponse.Error.NetworkError -> return ApiResult.Failure(
                NetworkResponse.Error.NetworkError(
                    result.error,
                    result.headers
                )
            )
            is NetworkResponse.Error.UnknownError -> return ApiResult.Failure(
                NetworkResponse.Error.UnknownError(
                    result.error,
                    result.headers
                )
            )
        }
    }
}
