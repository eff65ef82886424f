/*
 * Exchanges an external provider's authorization for mail tokens by posting to the path taken from
 * a given URL. RequestParamsFilter splits the caller's parameters and that URL's query parameters
 * between the query string and the form body, and the call runs on ioDispatcher. ZensaBex turns a
 * network failure into an InteractorResult.Failure, and a success becomes TokenData for the given
 * login.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

import android.net.Uri
import apiresult.TokenData
import app.result3.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import request.RequestParamsFilter
import ru.pelraro.android_utils.extension.getQueryParamsList
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.InteractorResult
import zensabex.ZensaBex

class ExternalAccMailAuthorizationRepository(
    private val ioDispatcher: CoroutineDispatcher,
    private val commonExternalAccMailApi: CommonExternalAccMailApi,
    private val zensaBex: ZensaBex,
    private val clientId: String?
) {

    suspend fun exchangeExternalToMailTokens(
        login: String,
        authUrlWithQuery: String,
        baseParams: List<Pair<String, String>>,
        bodyParams: Map<String, String>,
        authFlowType: String
    ): ApiResult<TokenData, InteractorResult.Failure> {
        val uri = Uri.parse(authUrlWithQuery)
        // The caller's pairs come before the URL's own pairs, and a key present in both appears
        // twice in the list.
        val params = baseParams + uri.getQueryParamsList()
        val baseParamsFilter = RequestParamsFilter(params)
        // In the body map, a key from bodyParams overrides a non-allowed param of the same name,
        // and a token missing from the response becomes an empty string.
        return when (
            val result = withContext(ioDispatcher) {
                // Filtered params go to the query, the remaining ones are sent in the form body
                commonExternalAccMailApi.requestDynamicToken(
                    dynamicAuthPath = uri.path.orEmpty(),
                    clientId = clientId,
                    queryParams = baseParamsFilter.buildParams(null),
                    bodyParams = baseParamsFilter.getNonAllowedParams() + bodyParams
                )
            }
        ) {
            is network3.ApiResult.Failure -> ApiResult.Failure(
                zensaBex.handleFailure(login, "", result, authFlowType = authFlowType)
            )
            is network3.ApiResult.Success -> ApiResult.Success(
                TokenData(
                    email = login,
                    refreshToken = result.body.refreshToken.orEmpty(),
                    accessToken = result.body.accessToken.orEmpty()
                )
            )
        }
    }
}
