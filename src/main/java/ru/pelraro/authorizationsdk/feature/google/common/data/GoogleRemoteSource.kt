/*
 * Fetches Google account info for an access token, which is sent in a Bearer Authorization header.
 * The network result is rewrapped: the body on success, the whole error object on failure.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data

import app.auth.google.GoogleAccountInfo
import app.oauth.OAuthApi
import app.result3.ApiResult

class GoogleRemoteSource(private val api: OAuthApi) {

    suspend fun getEmail(
        token: String
    ): ApiResult<GoogleAccountInfo, network.result.ApiResult.Error> {
        val authorization = "Bearer $token"
        return when (val result = api.getUserInfo(authorization)) {
            is network.result.ApiResult.Success -> ApiResult.Success(result.body)
            is network.result.ApiResult.Error -> ApiResult.Failure(result)
        }
    }
}
