/*
 * Builds refresh request parameters through the mapper and fetches the Google auth URL from the
 * remote source. A network failure is turned into an auth failure by the same mapper.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data

import app.auth.mapping2.ErrorMapper
import authresult.AuthResult2 as AuthResult
import auth.request.AuthUrl
import app.result3.ApiResult

class GoogleAccMailAuthRepository(
    private val remoteDatasource: GoogleAuthUrlRemoteSource,
    private val googleMapper: ErrorMapper
) {

    suspend fun getGoogleAccMailAuthUrl(refreshToken: String, scope: String, isXmailMigration: Boolean): ApiResult<AuthUrl, AuthResult.Failure> {
        val requestParams = googleMapper.buildRefreshRequest(refreshToken, scope, isXmailMigration)
        // Success is rewrapped because the failure type changes from the network failure to
        // AuthResult.Failure. A failure is replaced entirely by the mapper's result.
        return when (val result = remoteDatasource.getGoogleAccMailAuthUrl(requestParams)) {
            is ApiResult.Failure -> googleMapper.mapAuthErrorWithCode(result.value)
            is ApiResult.Success -> ApiResult.Success(result.value)
        }
    }
}
