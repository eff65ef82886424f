/*
 * Turns a token into the account's Google email: the remote source is queried once, a success is
 * rewrapped as a GoogleEmail holding only its email field, and a failure is handed to the error
 * mapper.
 */
package ru.pelraro.authorizationsdk.feature.google.common.data

import app.result3.ApiResult
import authresult.AuthResult2 as AuthResult
import app.auth.mapping2.ErrorMapper
import app.oauth.GoogleEmail

class GoogleRepository(
    private val googleRemoteSource: GoogleRemoteSource,
    private val googleMapper: ErrorMapper
) {
    suspend fun getEmailForToken(token: String): ApiResult<GoogleEmail, AuthResult.Failure> {
        return when (val response = googleRemoteSource.getEmail(token)) {
            is ApiResult.Failure -> googleMapper.mapNetworkError(error = response.value)
            is ApiResult.Success -> ApiResult.Success(GoogleEmail(googleEmail = response.value.email))
        }
    }
}
