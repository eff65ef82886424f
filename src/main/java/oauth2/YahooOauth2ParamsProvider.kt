/*
 * Builds OAuth2 parameters from client credentials and configured URLs, appending fixed paths for
 * the redirect, authorization and token endpoints.
 */
package oauth2

import app.credentials.ClientCredentials
import app.urls.GoogleUrls
import oauth.params.OauthParamsProvider
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

class YahooOauth2ParamsProvider(
    private val secrets: ClientCredentials,
    private val oauthUrls: GoogleUrls
) : OauthParamsProvider {

    /**
     * The given hint becomes only the login hint and the scope is an empty string; the hint
     * changes neither the URLs nor the credentials.
     */
    override fun findParams(hint: String): Oauth2Params {
        return Oauth2Params.Oauth2ParamsBuilder()
            .withClientId(secrets.clientId)
            .withSecretId(secrets.secretId)
            .withRedirectUri(oauthUrls.baseUrl.withPath("cgi-bin/oauth2_yahoo_callback"))
            .withAuthServerUrl(oauthUrls.authUrl.withPath("oauth2/request_auth"))
            .withTokenServerUrl(oauthUrls.tokenUrl.withPath("oauth2/get_token"))
            .withLoginHint(hint)
            .withScope("")
            .build()
    }
}
