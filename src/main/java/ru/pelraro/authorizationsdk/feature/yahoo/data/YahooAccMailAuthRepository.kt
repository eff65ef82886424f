/*
 * Builds a Yahoo mail authorization URL request and turns the network outcome into a data-layer
 * result. Filtered parameters and the redirect URI are sent on the IO dispatcher. The URL is read
 * from the "x-auth-uri" response header, and failures are mapped to Yahoo auth errors by failure
 * kind and status code.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data

import app.auth.yahoo.YahooAuthResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network3.ApiResult
import request.RequestParamsFilter
import app.result3.ApiResult as DataResult
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi

class YahooAccMailAuthRepository(
    private val yahooAuthUrlApi: CommonExternalAccMailApi,
    private val redirectUri: String
) {

    suspend fun getYahooAccMailAuthUrl(baseParams: List<Pair<String, String>>):  DataResult<String, YahooAuthResult.YahooAuthError> {

        // Both the built parameters and the non-allowed parameters passed below come from this one
        // filter over baseParams.
        val requestParams = RequestParamsFilter(baseParams)

        // Only the network call runs on Dispatchers.IO; the mapping below runs back on the
        // caller's context.
        val netResponse = withContext(Dispatchers.IO) {
            return@withContext yahooAuthUrlApi.requestYahooToken(
                redirectUri,
                requestParams.buildParams(null),
                requestParams.getNonAllowedParams()
            )
        }
        return when (netResponse) {
            is ApiResult.Success -> {
                // A missing header still gives Success, with an empty string, so callers must
                // treat an empty URL themselves.
                val authUrl = netResponse.headers.get(
                    "x-auth-uri"
                ) ?: ""
                DataResult.Success(authUrl)
            }
            is ApiResult.Failure.NetworkError,
            is ApiResult.Failure.UnknownError -> {
                DataResult.Failure(YahooAuthResult.YahooAuthError.ServerError2)
            }
            is ApiResult.Failure.ApiError -> {
                // The mapping goes by swaStatus; an ApiError whose swaStatus equals
                // UNKNOWN_ERR_STAT (200) is handled like a success and reads the same header.
                when (netResponse.swaStatus) {
                    UNKNOWN_ERR_STAT -> {
                        val authUrl = netResponse.headers.get("x-auth-uri") ?: ""
                        DataResult.Success(authUrl)
                    }
                    // Any status other than 200, 812 or 806 becomes ApiError carrying the raw
                    // body, or an empty string when the body is null.
                    812 -> DataResult.Failure(
                        YahooAuthResult.YahooAuthError.ImapFailed
                    )
                    806 -> DataResult.Failure(
                        YahooAuthResult.YahooAuthError.UserBlocked
                    )
                    else -> DataResult.Failure(YahooAuthResult.YahooAuthError.ApiError(netResponse.body ?: ""))
                }
            }
        }
    }

    companion object {
        private const val UNKNOWN_ERR_STAT = 200
    }
}
