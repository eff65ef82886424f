/*
 * Turns auth settings into RequestParams through RequestParamsFilter, which splits them into built
 * parameters and the ones it does not allow.
 */
package ru.pelraro.authorizationsdk.feature.ok.data

import auth.request.RequestParams
import request.RequestParamsFilter
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams
import ru.pelraro.authorizationsdk.feature.ok.domain.OKDataForAuth

internal class OKAuthRequestMapper {
    fun toRequestParams(okDataForAuth: OKDataForAuth): RequestParams {
        val params = AuthRequestParams(
            clientId = okDataForAuth.appId,
            scope = okDataForAuth.okScopes.joinToString(",")
        ).toQueryParams()

        val filter = RequestParamsFilter(params)

        return RequestParams(filter.buildParams(null), filter.getNonAllowedParams())
    }

    fun defaultRequestParams(): RequestParams {
        // Has no client id or scope and serves the token request.
        val params = AuthRequestParams().toQueryParams()

        val filter = RequestParamsFilter(params)

        return RequestParams(filter.buildParams(null), filter.getNonAllowedParams())
    }
}
