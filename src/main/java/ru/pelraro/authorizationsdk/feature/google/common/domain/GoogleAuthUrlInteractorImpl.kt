/*
 * Resolves a Google sign-in into an AuthResult2. It first gets a token response, either passed in
 * or exchanged from an authorization code, and fetches the account email with the access token. It
 * then returns the tokens directly for the cloud flavor, or otherwise requests a mail auth URL.
 * The first token response is cached and reused by every later call. Both entry points run inside
 * safeExecute, which maps thrown exceptions to failure results.
 */
package ru.pelraro.authorizationsdk.feature.google.common.domain

import android.net.Uri
import app.result3.ApiResult
import app.oauth.GoogleEmail
import authresult.AuthResult2
import auth.request.AuthUrl
import com.google.api.client.auth.oauth2.TokenResponse
import oauth.OauthParamsProviderFactory
import java.io.File
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRepository
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleNativeTokenExchange

/**
 * The constructor's hint and xmailMigrationFrom only pick the OAuth2 parameters; the per-call
 * arguments decide the migration branch.
 */
internal class GoogleAuthUrlInteractorImpl constructor(
    filesDir: File,
    hint: String,
    xmailMigrationFrom: String,
    googleOauthParamsRepositoryFactory: OauthParamsProviderFactory,
    private val repository: GoogleAccMailAuthRepository,
    private val googleRepository: GoogleRepository,
    private val isCloudFlavor: Boolean = false,
    private val nativeTokenExchange: CloudGoogleNativeTokenExchange? = null,
    ) : GoogleAuthUrlInteractor {

    /**
     * Resolved once per instance, so getOauth2Params and O2AuthHelper always see the same
     * parameters.
     */
    private val oauth2Params = googleOauthParamsRepositoryFactory
        .create(xmailMigrationFrom)
        .findParams(hint)
    private val o2AuthHelper = O2AuthHelper(filesDir, oauth2Params)
    /**
     * Set on the first successful token retrieval and never cleared; a later failing step keeps
     * it, so a retry skips the code exchange.
     */
    private var tokenResponse: TokenResponse? = null // TODO create TokenResponse repository
    private var email: String? = null

    override fun getOauth2Params(): Oauth2Params = oauth2Params

    override suspend fun getAuthUrlByTokenResponse(
        response: TokenResponse,
        xmailMigrationFrom: String,
        grantedScopes: String,
    ): AuthResult2 =
        safeExecute {
            // A cached token wins over the response argument, which is then ignored and not
            // stored.
            val currentTokenResponse = tokenResponse ?: response.also { tokenResponse = it }
            requestAuthUrl(
                tokenResponse = currentTokenResponse,
                xmailMigrationFrom = xmailMigrationFrom,
                grantedScopes = grantedScopes,
            )
        }

    override suspend fun getAuthUrlByCode(
        code: String,
        xmailMigrationFrom: String,
        grantedScopes: String,
    ): AuthResult2 =
        safeExecute {
            // The code is exchanged only when nothing is cached; if the exchange throws, nothing
            // is stored and safeExecute maps the exception.
            val currentTokenResponse = tokenResponse
                ?: requestTokenResponse(code, grantedScopes).also { tokenResponse = it }
            requestAuthUrl(
                tokenResponse = currentTokenResponse,
                xmailMigrationFrom = xmailMigrationFrom,
                grantedScopes = grantedScopes,
            )
        }

    override fun getEmail(): String? = email

    private suspend fun requestAuthUrl(
        tokenResponse: TokenResponse,
        xmailMigrationFrom: String,
        grantedScopes: String,
    ): AuthResult2 {
        // Any non-empty value, for instance "old", selects the migrant-registration result in
        // buildAuthResult.
        val isXmailMigration = xmailMigrationFrom.isNotEmpty()
        // A lookup failure is returned as is and leaves the email field unchanged; success stores
        // the possibly null googleEmail.
        email = when (val userInfo = fetchUserInfo(tokenResponse)) {
            is ApiResult.Success -> userInfo.value.googleEmail
            is ApiResult.Failure -> return userInfo.value
        }
        // Read back from the field, so a Success without an email ends here as NoEmailFailure.
        val currentEmail = this.email ?: return AuthResult2.Failure.NoEmailFailure
        // The cloud flavor skips the mail auth-URL request and hands back the Google tokens with
        // an empty URL and no base params.
        if (isCloudFlavor) {
            return AuthResult2.Success(
                email = currentEmail,
                authUrlWithQuery = "",
                baseParams = emptyList(),
                googleAccessToken = tokenResponse.accessToken,
                googleRefreshToken = tokenResponse.refreshToken,
            )
        }
        return fetchMailAuthUrl(tokenResponse, isXmailMigration, grantedScopes)
            .buildAuthResult(isXmailMigration, currentEmail, tokenResponse)
    }

    private suspend fun fetchUserInfo(tokenResponse: TokenResponse): ApiResult<GoogleEmail, AuthResult2.Failure> =
        tokenResponse.accessToken
            .let { accessToken -> googleRepository.getEmailForToken(token = accessToken) }

    private suspend fun fetchMailAuthUrl(
        tokenResponse: TokenResponse,
        isXmailMigration: Boolean,
        grantedScopes: String,
    ): ApiResult<AuthUrl, AuthResult2.Failure> =
        repository.getGoogleAccMailAuthUrl(
            refreshToken = tokenResponse.refreshToken,
            scope = if (isCloudFlavor) tokenResponse.scope.orEmpty() else grantedScopes,
            isXmailMigration = isXmailMigration
        )

    /**
     * Non-cloud stores the token through O2AuthHelper with the granted scopes; cloud tries the
     * native exchange first and falls back to the helper when it is absent or returns null.
     */
    private suspend fun requestTokenResponse(code: String, grantedScopes: String): TokenResponse {
        if (!isCloudFlavor) {
            return o2AuthHelper.retrieveAndStoreAccessToken(code, grantedScopes)
        }
        val exchange = nativeTokenExchange
        if (exchange != null) {
            return exchange.exchange(code, oauth2Params)
                ?: o2AuthHelper.retrieveAccessTokenForNativeGoogleSignIn(code)
        }
        return o2AuthHelper.retrieveAccessTokenForNativeGoogleSignIn(code)
    }

    private fun ApiResult<AuthUrl, AuthResult2.Failure>.buildAuthResult(
        isXmailMigration: Boolean,
        email: String,
        tokenResponse: TokenResponse,
    ): AuthResult2 =
        when (this) {
            is ApiResult.Success -> {
                val link = value.url
                if (isXmailMigration) {
                    // For a link like ...?migrant_token=abc&Login=u the result is
                    // MigrantRegistrationRequired("abc", "u"); a missing parameter becomes an
                    // empty string.
                    val migrantToken = Uri.parse(link).getQueryParameter("migrant_token") ?: ""
                    val login = Uri.parse(link).getQueryParameter("Login") ?: ""
                    AuthResult2.MigrantRegistrationRequired(migrantToken, login)
                } else {
                    AuthResult2.Success(
                        email = email,
                        authUrlWithQuery = link,
                        baseParams = listOf(),
                        googleAccessToken = tokenResponse.accessToken,
                        googleRefreshToken = tokenResponse.refreshToken
                    )
                }
            }

            is ApiResult.Failure -> this.value
        }
}
