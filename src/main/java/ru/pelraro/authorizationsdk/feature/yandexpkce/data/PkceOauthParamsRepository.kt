/*
 * Builds the OAuth2 parameters for the PKCE flow from injected client credentials and URL bases.
 * Each call returns a new Oauth2Params in which the caller's hint becomes the login hint.
 */
package ru.pelraro.authorizationsdk.feature.yandexpkce.data

import app.credentials.ClientCredentials
import oauth.params.OauthParamsProvider
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import app.google.urls.GoogleUrls

class PkceOauthParamsRepository(
    private val secrets: ClientCredentials,
    private val oauthUrls: GoogleUrls
) : OauthParamsProvider {
    /**
     * Redirect, authorization and token URLs come from three separate bases in oauthUrls, each
     * joined with its own fixed path by withPath.
     */
    override fun findParams(hint: String): Oauth2Params =
        Oauth2Params.Oauth2ParamsBuilder()
            .withClientId(secrets.clientId)
            .withRedirectUri(oauthUrls.baseUrl.withPath(REDIRECT_URI_PATH))
            .withAuthServerUrl(oauthUrls.authUrl.withPath(AUTH_SERVER_PATH))
            .withTokenServerUrl(oauthUrls.tokenUrl.withPath(TOKEN_SERVER_PATH))
            .withLoginHint(hint)
            .withScope("")
            .build()

    /**
     * These are relative paths that findParams joins onto the matching base URL. Changing one
     * alters only that endpoint.
     */
    private companion object {
        const val REDIRECT_URI_PATH = "cgi-bin/oauth2_yandex_callback"
        const val AUTH_SERVER_PATH = "authorize"
        const val TOKEN_SERVER_PATH = "token"
    }
}
