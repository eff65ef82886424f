/*
 * Runs the Yahoo sign-in chain in three steps. First it exchanges an authorization code for tokens
 * through O2AuthHelper, then fetches the account email with the access token. Last, it asks the
 * mail-auth repository for an auth URL, using the client credentials and the refresh token. Every
 * step returns an error result early instead of throwing, and only full success yields
 * YahooAuthData. The OAuth parameters are resolved from the hint at construction and shared with
 * the helper, which also supplies url.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain

import app.result3.ApiResult
import app.auth.yahoo.YahooAuthResult
import app.credentials.ClientCredentials
import com.google.api.client.auth.oauth2.TokenResponse
import java.io.File
import java.io.IOException
import oauth.params.OauthParamsProvider
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooAccMailAuthRepository
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository
import oauth2.YahooOauth2ParamsProvider

internal class YahooInteractorImpl
    (
    hint: String,
    filesDirectory: File,
    oauthParamsRepository: OauthParamsProvider,
    private val secrets: ClientCredentials,
    private val commonRepository: YahooAccMailAuthRepository,
    private val repository: YahooRepository
) : YahooInteractor {

    // Must stay above o2AuthHelper: property initializers run in declaration order, so moving this
    // below would hand the helper an uninitialized value.
    override val oauthParams = oauthParamsRepository.findParams(hint)

    private val o2AuthHelper = O2AuthHelper(
        filesDirectory,
        oauthParams
    )

    // Holds the stage last reached (code, token, email) and is reset to null only after a
    // successful auth URL response, so after an error it keeps the stage where the chain stopped.
    private var authState: YahooAuthState? = null
    // Null until a non-empty email is fetched; a later failure in the URL step leaves it set.
    override var userEmail: String? = null

    // Read from the helper on each access rather than cached.
    override val url: String
        get() = o2AuthHelper.authorizationUrl

    // Entry point of the chain. An IOException from the code exchange maps to ServerError2, and
    // any other exception maps to ApiError carrying the exception's toString text.
    override suspend fun getYahooAuth(code: String): YahooAuthResult {
        authState = YahooAuthState.CodeState2(code)
        val response = try {
            o2AuthHelper.retrieveAndStoreAccessToken(code)
        } catch (e: Exception) {
            return if (e is IOException) {
                YahooAuthResult.YahooAuthError.ServerError2
            } else {
                YahooAuthResult.YahooAuthError.ApiError(e.toString())
            }
        }
        return getEmail(response)
    }

    // Uses the same exception mapping as getYahooAuth. An empty email string is returned as
    // TimeoutError, and userEmail is left unchanged in that case.
    private suspend fun getEmail(tokenResponse: TokenResponse): YahooAuthResult {
        authState = YahooAuthState.TokenState(tokenResponse)
        val email = try {
            repository.getEmail(tokenResponse.accessToken)
        } catch (e: Exception) {
            return if (e is IOException) {
                YahooAuthResult.YahooAuthError.ServerError2
            } else {
                YahooAuthResult.YahooAuthError.ApiError(e.toString())
            }
        }
        if (email.isEmpty()) {
            return YahooAuthResult.YahooAuthError.TimeoutError
        }
        userEmail = email
        return getYahooOAuthUrl(email, tokenResponse)
    }

    // Sends the client id, secret and refresh token as query parameters. On Success, the returned
    // value becomes authUrlWithQuery, baseParams is empty, and both tokens are passed through. On
    // Failure, its value is itself a YahooAuthResult and is returned as is.
    private suspend fun getYahooOAuthUrl(
        email: String,
        tokenResponse: TokenResponse
    ) : YahooAuthResult {
        authState = YahooAuthState.EmailState(tokenResponse, email)
        val requestParams = AuthRequestParams(
            clientId = secrets.clientId,
            secretId = secrets.secretId,
            refreshToken = tokenResponse.refreshToken
        ).toQueryParams()

        return when (val result =
            commonRepository.getYahooAccMailAuthUrl(requestParams)) {
            is ApiResult.Success -> {
                authState = null
                YahooAuthResult.YahooAuthData(
                    email = email,
                    authUrlWithQuery = result.value,
                    baseParams = emptyList(),
                    yahooAccessToken = tokenResponse.accessToken,
                    yahooRefreshToken = tokenResponse.refreshToken,
                )
            }
            is ApiResult.Failure -> result.value
        }
    }

    /**
     * Фабрика для создания [YahooInteractorImpl] по hint
     */
    class Factory2(
        private val filesDirectory: File,
        private val secrets: ClientCredentials,
        private val oauthParamsRepository: YahooOauth2ParamsProvider,
        private val yahooAccMailAuthRepository: YahooAccMailAuthRepository,
        private val repository: YahooRepository
    ) : YahooInteractorFactory {

        /**
         * Returns a new instance on each call, so authState and userEmail are never shared between
         * sign-in attempts.
         */
        override fun create(hint: String): YahooInteractor {
            return YahooInteractorImpl(
                hint = hint,
                filesDirectory = filesDirectory,
                oauthParamsRepository = oauthParamsRepository,
                secrets = secrets,
                commonRepository = yahooAccMailAuthRepository,
                repository = repository
            )
        }
    }


}
