/*
 * Sends the query and body parameters of a prepared request to the external-account API's Google
 * token call. The response mapper then turns the raw response into an auth URL or a network
 * failure, without any other handling here.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data

import network.mapping.AuthUrlResponseMapper
import auth.request.AuthUrl
import auth.request.RequestParams
import app.result3.ApiResult
import network3.ApiResult as NetResponse
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi

class GoogleAuthUrlRemoteSource(
    private val externalAccMailApi: CommonExternalAccMailApi,
    private val authUrlResponseMapper: AuthUrlResponseMapper
) {

    suspend fun getGoogleAccMailAuthUrl(requestParams: RequestParams): ApiResult<AuthUrl, NetResponse.Failure> {
        val response = externalAccMailApi.requestGoogleToken(
            requestParams.queryParams,
            requestParams.bodyParams
        )
        return authUrlResponseMapper.mapResponse(response)
    }
}
