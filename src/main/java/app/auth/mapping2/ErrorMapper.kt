/*
 * Converts failures from three result types into AuthResult2.Failure values wrapped in
 * Result.Failure, and assembles the parameters of a refresh-token request from the stored client
 * credentials. The two auth mappers share one status table, held in the companion constants, while
 * the email mapper ignores any status. None of the mappers ever returns a success.
 */
package app.auth.mapping2

import network3.ApiResult
import auth.request.AuthUrl
import auth.request.RequestParams
import authresult.AuthResult2
import app.credentials.ClientCredentials
import network.result.ApiResult as EmailResult
import app.oauth.GoogleEmail
import request.RequestParamsFilter
import app.result3.ApiResult as Result
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams

/**
 * The credentials are read only by buildRefreshRequest; the mappers depend on nothing but their
 * argument.
 */
class ErrorMapper(private val secrets: ClientCredentials) {

    /**
     * Three API statuses get their own failure. Any other status is kept as ApiError(code), with a
     * null status becoming 0. For example, swaStatus 500 gives ApiError(500), and swaStatus 813
     * gives ScopesNotProvided.
     */
    fun mapAuthError(error: ApiResult.Failure): Result<String, AuthResult2.Failure> {
        return when (error) {
            is ApiResult.Failure.ApiError -> when (error.swaStatus) {
                MAIL_APP_SCOPE_REQUIRED -> Result.Failure(AuthResult2.Failure.ScopesNotProvided)
                MAIL_IMAP_REQUIRED -> Result.Failure(AuthResult2.Failure.ImapFailure)
                EMAIL_NOT_EXISTS -> Result.Failure(AuthResult2.Failure.UserBlockedFailure)
                else -> Result.Failure(AuthResult2.Failure.ApiError(error.swaStatus ?: 0))
            }

            is ApiResult.Failure.NetworkError -> Result.Failure(AuthResult2.Failure.NetworkFailure)
            is ApiResult.Failure.UnknownError -> Result.Failure(AuthResult2.Failure.UnknownFailure)
        }
    }

    /**
     * This uses the same status table as mapAuthError, so a status added to one must be added to
     * the other to keep them consistent. Only the success type differs, which lets callers
     * expecting an AuthUrl return the failure directly.
     */
    fun mapAuthErrorWithCode(error: ApiResult.Failure): Result<AuthUrl, AuthResult2.Failure> {
        return when (error) {
            is ApiResult.Failure.ApiError -> when (error.swaStatus) {
                MAIL_APP_SCOPE_REQUIRED -> Result.Failure(AuthResult2.Failure.ScopesNotProvided)
                MAIL_IMAP_REQUIRED -> Result.Failure(AuthResult2.Failure.ImapFailure)
                EMAIL_NOT_EXISTS -> Result.Failure(AuthResult2.Failure.UserBlockedFailure)
                else -> Result.Failure(AuthResult2.Failure.ApiError(error.swaStatus ?: 0))
            }

            is ApiResult.Failure.NetworkError -> Result.Failure(AuthResult2.Failure.NetworkFailure)
            is ApiResult.Failure.UnknownError -> Result.Failure(AuthResult2.Failure.UnknownFailure)
        }
    }

    /**
     * Every API error collapses to ApiError(1000) whatever its details, so callers of this mapper
     * cannot tell API errors apart.
     */
    fun mapNetworkError(error: EmailResult.Error): Result<GoogleEmail, AuthResult2.Failure> {
        return when (error) {
            is EmailResult.Error.ApiError -> Result.Failure(AuthResult2.Failure.ApiError(1000))
            is EmailResult.Error.NetworkError -> Result.Failure(AuthResult2.Failure.NetworkFailure)
            is EmailResult.Error.UnknownError -> Result.Failure(AuthResult2.Failure.UnknownFailure)
        }
    }

    fun buildRefreshRequest(
        refreshToken: String,
        scope: String,
        isXmailMigration: Boolean
    ): RequestParams {
        // The client id and secret come from the injected credentials, and isXmailMigrationNative
        // is true whatever the arguments are.
        val params = AuthRequestParams(
            clientId = secrets.clientId,
            secretId = secrets.secretId,
            refreshToken = refreshToken,
            scope = scope,
            isXmailMigration = isXmailMigration,
            isXmailMigrationNative = true
        ).toQueryParams()
        // Both halves of the request come from the same filter over the same parameter set: query
        // params from buildParams(null) and body params from getNonAllowedParams().
        val filter = RequestParamsFilter(params)
        return RequestParams(
            queryParams = filter.buildParams(null),
            bodyParams = filter.getNonAllowedParams()
        )
    }

    /**
     * These status codes are compared by value against ApiError.swaStatus in both auth mappers; a
     * status not listed here falls through to the generic ApiError branch.
     */
    private companion object {
        const val MAIL_APP_SCOPE_REQUIRED = 813
        const val MAIL_IMAP_REQUIRED = 812
        const val EMAIL_NOT_EXISTS = 806
    }
}
