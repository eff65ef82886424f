/*
 * Keeps the credentials, URLs, account provider and flavor flag that every provider shares, so
 * callers supply only the migration source. Each create call returns a new provider.
 */
package oauth

import accounts2.AccountProvider
import app.credentials.ClientCredentials
import oauth.urls.GoogleUrls

class OauthParamsProviderFactory(
    private val secrets: ClientCredentials,
    private val oauthUrls: GoogleUrls,
    private val googleAccountProvider: AccountProvider,
    private val isCloudFlavor: Boolean = false
) {

    fun create(xmailMigrationFrom: String?): OauthParamsProvider {
        return OauthParamsProvider(
            secrets,
            oauthUrls,
            googleAccountProvider,
            xmailMigrationFrom,
            isCloudFlavor = isCloudFlavor,
        )
    }

}
