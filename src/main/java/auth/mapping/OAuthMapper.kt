package auth.mapping

import app.credentials.ClientCredentials
import auth.request.AuthUrl
import auth.request.RequestParams
import auth.result.AuthResult2
import com.google.api.client.auth.oauth2.TokenResponse
import network3.ApiResult
import app.result3.ApiResult as Outcome
import request.RequestParamsFilter
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams

/**
 * Converter for Outlook API responses.
 *
 * @param secrets - secret data for Outlook
 * @param redirectUrl - the url to which the user will be redirected at the end of authorization
 */
class OAuthMapper(
    private val secrets: ClientCredentials,
    private val redirectUrl: String
) {

    /**
     * Converts token result to auth params.
     *
     * @param tokenResponse - response from API with token data
     * @return - auth params
     */
    fun buildAuthParams(tokenResponse: TokenResponse): RequestParams {
        // The refresh token comes from the token response.
        val authParams = AuthRequestParams(
            clientId = secrets.clientId,
            secretId = secrets.secretId,
            refreshToken = tokenResponse.refreshToken
        )

        // The fixed scope and the callback redirect are added to the client params before
        // filtering.
        val allParams = authParams.toQueryParams() + listOf(
            "scope" to "wl.imap wl.offline_access wl.emails wl.signin wl.basic wl.contacts_emails",
            "redirect_uri" to redirectUrl.withPath(CGI_PATH)
        )
        // The filter splits the params; the ones it does not allow are kept apart and passed on
        // together with the rest.
        val paramFilter = RequestParamsFilter(allParams)
        // Built with null, so only the params from the list above go in.
        val originParams = paramFilter.buildParams(null)
        return RequestParams(originParams, paramFilter.getNonAllowedParams())
    }

    /**
     * Converts error result to auth result.
     *
     * @param error - exception that occurred during authorization
     * @return auth result
     */
    fun mapError(error: ApiResult.Failure): Outcome<AuthUrl, AuthResult2.Failure> =
        when (error) {
            is ApiResult.Failure.NetworkError -> Outcome.Failure(
                AuthResult2.Failure.NetworkException
            )
            is ApiResult.Failure.ApiError -> when (error.swaStatus) {
                // Status 812 maps to an IMAP failure.
                812 -> Outcome.Failure(AuthResult2.Failure.ImapFailed)
                // Status 806 maps to a blocked user; any other status becomes a generic API error,
                // with a missing status given as 0.
                806 -> Outcome.Failure(AuthResult2.Failure.UserBlockedError)
                else -> Outcome.Failure(
                    AuthResult2.Failure.ApiError(
                        error.swaStatus ?: 0
                    )
                )
            }
            is ApiResult.Failure.UnknownError -> Outcome.Failure(
                AuthResult2.Failure.UnknownError
            )
        }

    /**
     * Path appended to the redirect url for the redirect_uri param.
     */
    private companion object {
        const val CGI_PATH = "cgi-bin/oauth2_outlook_callback"
    }
}
