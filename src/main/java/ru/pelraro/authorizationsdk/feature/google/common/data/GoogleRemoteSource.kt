package ru.pelraro.authorizationsdk.feature.google.common.data

import app.auth.google.GoogleAccountInfo
import app.oauth.OAuthApi
import app.result3.ApiResult

class GoogleRemoteSource(private val api: OAuthApi) {

    suspend fun getEmail(
        token: String
    ): ApiResult<GoogleAccountInfo, network.ApiResult.Error> {
        // OAuth bearer scheme: the header value is "Bearer " followed by the access token.
        val authorization = "Bearer $token"
        return when (val result = api.getAccountInfo(authorization)) {
            is network.ApiResult.Success -> ApiResult.Success(result.body)
            is network.ApiResult.Error -> ApiResult.Failure(result)
        }
    }
}
