/*
 * Builds OAuth2 parameters for an Outlook sign-in. The client id and secret come from the injected
 * credentials. The redirect, authorization and token URLs are formed by appending fixed paths to
 * the injected base URLs. The scope list is fixed.
 */
package app.auth.oauth2

import app.credentials.ClientCredentials
import app.google.urls.GoogleUrls
import oauth.params.OauthParamsProvider
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

class OutlookOauthParamsFactory(
    private val secrets: ClientCredentials,
    private val oauthUrls: GoogleUrls,
) : OauthParamsProvider {

    /**
     * Each call builds a new Oauth2Params, and the hint is passed through unchanged as the login
     * hint.
     */
    override fun findParams(hint: String): Oauth2Params {
        return Oauth2Params.Oauth2ParamsBuilder()
            .withClientId(secrets.clientId)
            .withSecretId(secrets.secretId)
            .withRedirectUri(oauthUrls.baseUrl.withPath("cgi-bin/oauth2_outlook_callback"))
            .withAuthServerUrl(oauthUrls.authUrl.withPath("oauth20_authorize.srf"))
            .withTokenServerUrl(oauthUrls.tokenUrl.withPath("oauth20_token.srf"))
            .withLoginHint(hint)
            .withScope("wl.imap wl.offline_access wl.emails wl.signin wl.basic wl.contacts_emails")
            .build()
    }

    companion object
}
