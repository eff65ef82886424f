/*
 * Exchanges an auth code for tokens, then asks the repository for an Outlook auth URL using them,
 * yielding either a success with the URL and tokens or a failure. getAuthUrl runs both steps under
 * safeExecute and caches the token. state records the step last started, so refreshAuthUrl can
 * retry after a failure; it is cleared on success.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain

import auth.request.AuthUrl
import auth.result.AuthResult2
import com.google.api.client.auth.oauth2.TokenResponse
import app.result3.ApiResult
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAccMailAuthRepository

class OutlookAuthUrlInteractor internal constructor(
    val o2AuthHelper: O2AuthHelper,
    val oauth2Params: Oauth2Params,
    private val commonRepository: OutlookAccMailAuthRepository,
    private val email: String
) {
    /**
     * Null before any call and after a success, and refreshAuthUrl then returns UnknownError.
     */
    private var state: OutlookAuthState? = null

    private var authCode: String? = null
    /**
     * Once set, later getAuthUrl calls reuse it and skip the code exchange, even if a different
     * code is passed.
     */
    private var tokenResponse: TokenResponse? = null
    private var urlResult: ApiResult<AuthUrl, AuthResult2.Failure>? = null

    private suspend fun requestAuthUrlResult(tokenResponse: TokenResponse): ApiResult<AuthUrl, AuthResult2.Failure> {
        state = OutlookAuthState.GetAuthUrl
        return commonRepository.getOutlookAccMailAuthUrl(email, tokenResponse)
    }

    private suspend fun exchangeAuthCode(authCode: String?): TokenResponse {
        // Stored before the exchange, so a retry after a thrown error can resend the same code.
        this.authCode = authCode
        state = OutlookAuthState.GetTokenResponse
        return o2AuthHelper.retrieveAccessTokenForNativeGoogleSignIn(authCode)
    }

    // Processes authorization URL result into an AuthResult
    private fun buildAuthResult(
        email: String,
        tokenResponse: TokenResponse,
        urlResult: ApiResult<AuthUrl, AuthResult2.Failure>
    ): AuthResult2 =
        when (urlResult) {
            is ApiResult.Success -> {
                state = null
                AuthResult2.Success(
                    email = email,
                    authUrlWithQuery = urlResult.value.url,
                    baseParams = emptyList(),
                    outlookAccessToken = tokenResponse.accessToken,
                    outlookRefreshToken = tokenResponse.refreshToken
                )
            }
            is ApiResult.Failure -> urlResult.value
        }

    suspend fun getAuthUrl(code: String?): AuthResult2 = safeExecute {

        val tokenResp = tokenResponse.run {
            this ?: exchangeAuthCode(code)
        }
        // Saved before the email check, so a NoEmail result or a failed URL request does not force
        // another exchange.
        tokenResponse = tokenResp

        if (email.isEmpty()) {
            return@safeExecute AuthResult2.Failure.NoEmail
        }
        urlResult = requestAuthUrlResult(tokenResp)

        buildAuthResult(email, tokenResponse!!, urlResult!!)
    }

    suspend fun refreshAuthUrl(): AuthResult2 {
        return when (state) {
            OutlookAuthState.GetTokenResponse,
            OutlookAuthState.GetAuthUrl -> getAuthUrl(authCode.orEmpty())
            null -> AuthResult2.Failure.UnknownError
        }

    }
}
