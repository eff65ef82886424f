/*
 * Exchanges an authorization code and a PKCE verifier for tokens by sending an authorization-code
 * token request to the token server URL taken from Oauth2Params. The request is built with the
 * Google HTTP client library.
 */
package ru.pelraro.authorizationsdk.feature.yandexpkce.data

import auth.oauth2.TokenExchanger
import com.google.api.client.auth.oauth2.AuthorizationCodeTokenRequest
import com.google.api.client.auth.oauth2.TokenResponse
import com.google.api.client.http.GenericUrl
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

internal class YandexPkceTokenRemoteSource : TokenExchanger {
    override suspend fun exchange(
        params: Oauth2Params,
        code: String,
        verifier: String
    ): TokenResponse = withContext(Dispatchers.IO) {
        // client_id and code_verifier are added as extra request parameters, and the redirect URI
        // comes from the same params object.
        AuthorizationCodeTokenRequest(
            NetHttpTransport(),
            JacksonFactory(),
            GenericUrl(params.tokenServerUrl),
            code
        ).setRedirectUri(params.redirectUri)
            .set("client_id", params.clientId)
            .set("code_verifier", verifier)
            .execute()
    }
}
