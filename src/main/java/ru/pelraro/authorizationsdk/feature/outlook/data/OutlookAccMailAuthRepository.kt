/*
 * Builds request params from an OAuth token response and asks the remote source for the Outlook
 * account auth URL. On success the AuthUrl is passed on unchanged. On failure the error goes
 * through the mapper's mapError, which returns the ApiResult itself.
 */
package ru.pelraro.authorizationsdk.feature.outlook.data

import com.google.api.client.auth.oauth2.TokenResponse
import auth.mapping.OAuthMapper
import app.result3.ApiResult
import auth.request.AuthUrl
import auth.result.AuthResult2 as AuthResult

internal class OutlookAccMailAuthRepository(
    private val remoteDatasource: OutlookAuthUrlRemoteSource,
    private val outlookMapper: OAuthMapper
) {
    suspend fun getOutlookAccMailAuthUrl(
        email: String,
        tokenResponse: TokenResponse
    ): ApiResult<AuthUrl, AuthResult.Failure> {
        val requestParams = outlookMapper.buildAuthParams(tokenResponse)

        val result = remoteDatasource.getOutlookAccMailAuthUrl(email, requestParams)

        // The re-wrap is needed because the remote source's failure type differs from
        // AuthResult.Failure.
        return when (result) {
            is ApiResult.Failure -> outlookMapper.mapError(result.value)
            is ApiResult.Success -> ApiResult.Success(result.value)
        }
    }
}
