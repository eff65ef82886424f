/*
 * Obtains an authorization code from a Google refresh token and scope: the error mapper builds the
 * request parameters, the remote source sends them, and the result is reduced to the bare code
 * string or an auth failure.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data.cloud

import app.result3.ApiResult
import authresult.AuthResult2 as AuthResult
import app.auth.mapping2.ErrorMapper

class CloudGoogleGetCodeRepository(
    private val remoteDatasource: CloudGoogleGetCodeRemoteSource,
    private val googleMapper: ErrorMapper
) {
    suspend fun getGoogleAuthCode(
        refreshToken: String,
        scope: String
    ): ApiResult<String, AuthResult.Failure> {
        // This path always passes isXmailMigration = false.
        val params = googleMapper.buildRefreshRequest(refreshToken, scope, isXmailMigration = false)
        return when (val result = remoteDatasource.getCloudGoogleCode(params)) {
            is ApiResult.Failure -> googleMapper.mapAuthError(result.value)
            is ApiResult.Success -> ApiResult.Success(result.value.code)
        }
    }
}
