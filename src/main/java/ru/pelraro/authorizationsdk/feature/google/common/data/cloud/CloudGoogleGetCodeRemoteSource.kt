/*
 * Sends a token request built from prepared query and body parameters to the token API and
 * converts the raw response into an ApiResult carrying either a CloudGoogleCode or a network
 * failure.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data.cloud

import app.result3.ApiResult
import network3.ApiResult as NetResponse
import externalaccount.CloudGoogleCode
import auth.request.RequestParams
import network.mapping.CloudGoogleResponseMapper
import ru.pelraro.authorizationsdk.data.externalaccount.GoogleTokenApi

class CloudGoogleGetCodeRemoteSource(
    private val cloudGoogleApi: GoogleTokenApi,
    private val cloudGoogleResponseMapper: CloudGoogleResponseMapper
) {
    suspend fun getCloudGoogleCode(requestParams: RequestParams): ApiResult<CloudGoogleCode, NetResponse.Failure> {
        val result = cloudGoogleApi.requestToken(
            queryParams = requestParams.queryParams,
            bodyParams = requestParams.bodyParams
        )
        // Whether the call counts as success or failure is decided by the response mapper, not
        // here.
        return cloudGoogleResponseMapper.mapResponse(result)
    }
}
