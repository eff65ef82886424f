/*
 * Requests an Outlook auth URL from the shared external-account API. It sends the caller's email
 * and the redirect path fixed at construction, with the query and body params split out of
 * RequestParams. The raw network result is then turned into ApiResult by the response mapper.
 */
package ru.pelraro.authorizationsdk.feature.outlook.data

import auth.mapping.NetResponseMapper
import network3.ApiResult as NetResponse
import app.result3.ApiResult
import auth.request.AuthUrl
import auth.request.RequestParams
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi

internal class OutlookAuthUrlRemoteSource(
    private val redirectPath: String,
    private val externalAccMailApi: CommonExternalAccMailApi,
    private val authUrlResponseMapper: NetResponseMapper
) {
    suspend fun getOutlookAccMailAuthUrl(
        email: String,
        requestParams: RequestParams
    ): ApiResult<AuthUrl, NetResponse.Failure> {
        val queryParams = requestParams.queryParams
        val bodyParams = requestParams.bodyParams

        val response = externalAccMailApi.requestOutlookToken(
            email = email,
            redirectUri = redirectPath,
            queryParams = queryParams,
            bodyParams = bodyParams
        )

        // Network failures remain NetResponse.Failure here, and the repository converts them
        // further.
        return authUrlResponseMapper.mapNetResponse(response)
    }
}
