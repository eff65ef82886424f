/*
 * Assembles OAuth 2 parameters for a sign-in. The client ID and secret come from the injected
 * credentials, and the redirect, authorization and token endpoints are each derived with withPath
 * from one of the injected URLs plus a fixed path. Nothing is cached, so every findParams call
 * builds a fresh Oauth2Params through its builder.
 */
package auth4

import app.credentials.ClientCredentials
import oauth.params.OauthParamsProvider
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import app.google.urls.GoogleUrls

class OAuthParamsProvider internal constructor(
    private val secrets: ClientCredentials,
    private val oauthUrls: GoogleUrls,
) : OauthParamsProvider {

    /**
     * The hint argument is passed unchanged as the login hint and is the only input that varies
     * between calls.
     */
    override fun findParams(hint: String): Oauth2Params {
        return Oauth2Params
            .Oauth2ParamsBuilder()
            .withClientId(
                clientId = secrets.clientId
            )
            .withSecretId(
                secretId = secrets.secretId
            )
            .withRedirectUri(
                redirectUri = oauthUrls.baseUrl.withPath(
                    path = "cgi-bin/oauth2_yandex_callback",
                )
            )
            .withAuthServerUrl(
                authServerUrl = oauthUrls.authUrl.withPath(
                    path = "authorize",
                )
            )
            .withTokenServerUrl(
                tokenServerUrl = oauthUrls.tokenUrl.withPath(
                    path = "token",
                )
            )
            .withLoginHint(hint)
            .withScope("")
            .build()
    }

    companion object
}
