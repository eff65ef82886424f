/*
 * Builds request parameters with OKAuthRequestMapper and hands each step to OKAuthRemoteSource:
 * the code request carries the app id and scopes, while the token request uses only default
 * parameters.
 */
package ru.pelraro.authorizationsdk.feature.ok.data

import ru.pelraro.authorizationsdk.feature.ok.domain.OKDataForAuth

internal class OKAuthRepository(
    private val remoteDataSource: OKAuthRemoteSource,
    private val mapper: OKAuthRequestMapper
) {
    suspend fun getAuthCode(okDataForAuth: OKDataForAuth): Result<String> {
        val requestParams = mapper.toRequestParams(okDataForAuth)

        return remoteDataSource.getAuthCode(requestParams, okDataForAuth)
    }

    suspend fun getAuthTokens(
        code: String,
        okDataForAuth: OKDataForAuth
    ): Result<OKAuthTokens> {
        val requestParams = mapper.defaultRequestParams()

        return remoteDataSource.getAuthTokens(requestParams, okDataForAuth, code)
    }
}
