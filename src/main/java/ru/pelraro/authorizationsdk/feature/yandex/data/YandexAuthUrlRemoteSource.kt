/*
 * Fetches the Yandex mail authorization URL. It sends the request's query and body parameters to
 * the shared external-account mail API and hands the raw network result to the response mapper.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

import network3.ApiResult as NetResponse
import auth.request.AuthUrl
import auth.request.RequestParams
import app.result3.ApiResult
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import network.mapping.AuthUrlResponseMapper

class YandexAuthUrlRemoteSource(
    private val externalAccMailApi: CommonExternalAccMailApi,
    private val authUrlResponseMapper: AuthUrlResponseMapper
) {
    /**
     * The mapper alone decides whether the network result becomes an AuthUrl success or a network
     * failure, because this method adds no checks of its own.
     */
    suspend fun getYandexAccMailAuthUrl(requestParams: RequestParams): ApiResult<AuthUrl, NetResponse.Failure> {
        val result = externalAccMailApi.requestYandexToken(requestParams.queryParams, requestParams.bodyParams)
        return authUrlResponseMapper.mapResponse(result)
    }
}
