/*
 * Builds the OAuth2 parameters for one sign-in from client credentials, endpoint URLs derived from
 * three configured bases, the login hint and a flag for whether a device account matches that
 * hint. The requested scope depends on the flavor flag: cloud asks only for email, profile and
 * openid, while other flavors also ask for contacts and mail. A null migration source is passed on
 * as an empty string.
 */
package oauth

import accounts2.AccountProvider
import app.credentials.ClientCredentials
import oauth.urls.GoogleUrls
import oauth.params.OauthParamsProvider as OauthParamsSource
import ru.pelraro.android_utils.extension.withPath
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

class OauthParamsProvider(
    private val secrets: ClientCredentials,
    private val oauthUrls: GoogleUrls,
    private val googleAccountProvider: AccountProvider,
    private val xmailMigrationFrom: String?,
    private val isCloudFlavor: Boolean = false
) : OauthParamsSource {

    companion object {
        const val DEFAULT_SIZE = 8
    }

    /**
     * Returns true when any supplied account's name exactly equals the email. An empty account
     * list gives false.
     */
    private fun hasAccountWithEmail(email: String): Boolean {
        return googleAccountProvider.accountsSupplier().any {
            it.name == email
        }
    }
    /**
     * Accounts are queried again on each call, so the valid flag reflects the accounts present at
     * that moment.
     */
    override fun findParams(hint: String): Oauth2Params {
        return Oauth2Params.Oauth2ParamsBuilder()
            .withClientId(secrets.clientId)
            .withSecretId(secrets.secretId)
            .withRedirectUri(oauthUrls.baseUrl.withPath("cb/gl/2"))
            .withAuthServerUrl(oauthUrls.authUrl.withPath("o/oauth2/v2/auth"))
            .withTokenServerUrl(oauthUrls.tokenUrl.withPath("o/oauth2/token"))
            .withLoginHint(hint)
            .withAccountValid(hasAccountWithEmail(hint))
            .withXmailMigrationFrom(xmailMigrationFrom ?: "")
            .withScope(
                if (isCloudFlavor) {
                    "email https://www.googleapis.com/auth/userinfo.profile openid"
                } else {
                    "email https://www.googleapis.com/auth/userinfo.profile openid https://www.googleapis.com/auth/contacts https://mail.google.com/"
                }
            )
            .build()
    }


}
