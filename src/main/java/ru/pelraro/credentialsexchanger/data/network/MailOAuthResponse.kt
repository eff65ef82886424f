/*
 * Sealed pair of results: an ApiError with a code and message, or a success holding access token,
 * refresh token and expiresIn.
 */
package ru.pelraro.credentialsexchanger.data.network

sealed interface MailOAuthResponse : ApiResult {
    class MailOAuthTokens(errorCode: Int, error: String) :
        ApiResult.ApiError(errorCode, error), MailOAuthResponse

    class MailOAuthSuccess(
        val expiresIn: Long,
        val refreshToken: String,
        val accessToken: String
    ) : ApiResult.ApiSuccess(), MailOAuthResponse
}
