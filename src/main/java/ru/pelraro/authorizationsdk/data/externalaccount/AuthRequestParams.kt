/*
 * Turns optional authorization settings into an ordered list of query pairs. Empty strings become
 * null at construction and are left out, while each of the three flags is always sent as "1" or
 * "0" next to three fixed "1" entries.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

class AuthRequestParams(
    clientId: String = "",
    secretId: String = "",
    refreshToken: String = "",
    scope: String = "",
    isXmailMigration: Boolean = false,
    isXmailMigrationNative: Boolean = false,
    bindToken: String = "",
    isLudwigEnabled: Boolean = true
) {
    private val scope: String? = scope.takeIf { it.isNotEmpty() }
    private val clientId: String? = clientId.takeIf { it.isNotEmpty() }
    private val refreshToken: String? = refreshToken.takeIf { it.isNotEmpty() }
    /**
     * The secretId argument is sent under the client_secret key.
     */
    private val clientSecret: String? = secretId.takeIf { it.isNotEmpty() }
    private val bindToken: String? = bindToken.takeIf { it.isNotEmpty() }
    private val xmailMigration = if (isXmailMigration) "1" else "0"
    private val xmailMigrationNative = if (isXmailMigrationNative) "1" else "0"
    private val ludwigEnabled = if (isLudwigEnabled) "1" else "0"

    /**
     * Six pairs always come first, and each non-null string adds one more, so a refreshToken of
     * "r" with all other strings empty yields seven pairs ending in refresh_token=r.
     */
    fun toQueryParams(): List<Pair<String, String>> {
        return mutableListOf<Pair<String, String>>().apply {
            add("simple" to SIMPLE)
            add("mob_json" to MOB_JSON)
            add("oauth2" to OAUTH2)
            add("migrant" to xmailMigration)
            add("ludwig" to ludwigEnabled)
            add("migrant_native" to xmailMigrationNative)
            scope?.let { add("scope" to it) }
            refreshToken?.let { add("refresh_token" to it) }
            clientSecret?.let { add("client_secret" to it) }
            bindToken?.let { add("bind_token" to it) }
            clientId?.let { add("client_id" to it) }
        }
    }

    companion object {
        private const val SIMPLE = "1"
        private const val MOB_JSON = "1"
        private const val OAUTH2 = "1"
    }
}
