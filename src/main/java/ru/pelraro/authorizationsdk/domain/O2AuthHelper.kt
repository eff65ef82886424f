/*
 * Builds OAuth 2.0 authorization-code requests from one Oauth2Params. A single
 * AuthorizationCodeFlow, built on first use and shared by every member, produces the consent URL
 * and exchanges the returned code for a TokenResponse. Exchanges run on the IO dispatcher, so
 * callers need a coroutine.
 */
package ru.pelraro.authorizationsdk.domain

import com.google.api.client.auth.oauth2.AuthorizationCodeFlow
import com.google.api.client.auth.oauth2.BearerToken
import com.google.api.client.auth.oauth2.ClientParametersAuthentication
import com.google.api.client.auth.oauth2.TokenResponse
import com.google.api.client.http.GenericUrl
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.store.FileDataStoreFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import util2.LazyFactory
import java.io.File

class O2AuthHelper(filesDir: File, private val oauth2Params: Oauth2Params) {
    /**
     * The flow sends client id and secret as request parameters to the token server and keeps its
     * data store under filesDir.
     */
    private val lazyAuthFlow: Lazy<AuthorizationCodeFlow> = LazyFactory.create {
        AuthorizationCodeFlow.Builder(
            BearerToken.authorizationHeaderAccessMethod(),
            NetHttpTransport(),
            JacksonFactory(),
            GenericUrl(oauth2Params.tokenServerUrl),
            ClientParametersAuthentication(oauth2Params.clientId, oauth2Params.secretId),
            oauth2Params.clientId,
            oauth2Params.authServerUrl
        ).setDataStoreFactory(FileDataStoreFactory(filesDir)).build()
    }

    /**
     * Rebuilt on every read; scopes and login_hint are added only when non-empty.
     */
    val authorizationUrl: String
        get() {
            val authorizationUrl = authFlow.newAuthorizationUrl().setRedirectUri(oauth2Params.redirectUri)
            if (oauth2Params.scope.isNotEmpty()) {
                authorizationUrl.setScopes(parseScopes(oauth2Params.scope))
            }
            if (!oauth2Params.loginHint.isNullOrEmpty()) {
                authorizationUrl[LOGIN_HINT_PARAM] = oauth2Params.loginHint
            }
            return authorizationUrl.build()
        }
    private val authFlow: AuthorizationCodeFlow by lazyAuthFlow

    /**
     * Sends the code without redirect URI or scopes; execute() blocks on the network, hence
     * Dispatchers.IO.
     */
    suspend fun retrieveAccessTokenForNativeGoogleSignIn(code: String?): TokenResponse = withContext(Dispatchers.IO) {
        authFlow.newTokenRequest(code).execute()
    }

    /**
     * A null scope falls back to the configured scopes, and the redirect URI sent matches the one
     * in authorizationUrl.
     */
    suspend fun retrieveAndStoreAccessToken(code: String, scope: String? = null): TokenResponse {
        val newScope = scope ?: oauth2Params.scope
        return withContext(Dispatchers.IO) {
            authFlow.newTokenRequest(code).setScopes(parseScopes(newScope)).setRedirectUri(oauth2Params.redirectUri).execute()
        }
    }

    /**
     * Drops only trailing empty entries: "a,b," gives [a, b], "" gives an empty list, ",a" keeps a
     * leading "".
     */
    private fun parseScopes(scopesConcat: String): Collection<String> = scopesConcat.split(GOOGLE_SCOPE_DELIMITER.toRegex()).dropLastWhile { it.isEmpty() }

    companion object {
        private const val GOOGLE_SCOPE_DELIMITER = ","
        private const val LOGIN_HINT_PARAM = "login_hint"
    }
}
