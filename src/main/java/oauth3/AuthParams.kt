/*
 * Holds the parameters of an authorization request and turns them into a flat string map.
 * Instances come only from create, which fills in defaults, and toParams then writes each set
 * value under its request key. accessToken and secret are exposed as properties but never go into
 * the map.
 */
package oauth3

import auth.AuthRedirect

class AuthParams private constructor(
    val accessToken: String,
    val secret: String?,
    private val clientId: Long?,
    private val scope: String,
    private val redirectUri: String,
    private val sourceUrl: String?,
    private val display: String,
    private val responseType: String,
    private val groupId: Long?,
    private val revoke: Boolean,
    private val skipConsent: Boolean,
    private val webviewRefreshToken: String?
) {
    /**
     * An absent value leaves its key out rather than mapping it to an empty string. With all
     * defaults, the map holds client_id, scope, redirect_uri, display and response_type, plus
     * source_url when it is given.
     */
    fun toParams(): Map<String, String> {
        val params = HashMap<String, String>(11)

        params.putLong("client_id", clientId)
        params.putString("scope", scope)
        params.putString("redirect_uri", redirectUri)
        params.putString("source_url", sourceUrl)
        params.putString("display", display)
        params.putString("response_type", responseType)
        // A groupId of 42 becomes "group_ids" to "42", while null adds nothing.
        params.putLong("group_ids", groupId)
        // Flags are written as "1" only when true, and false leaves the key out.
        params.putFlag("revoke", revoke)
        params.putFlag("skip_consent", skipConsent)
        params.putString("webview_refresh_token", webviewRefreshToken)

        return params
    }

    companion object {
        private fun MutableMap<String, String>.putLong(key: String, value: Long?) {
            value?.let {
                put(key, it.toString())
            }
        }

        private fun MutableMap<String, String>.putString(key: String, value: String?) {
            value?.let {
                put(key, it)
            }
        }

        private fun MutableMap<String, String>.putFlag(key: String, value: Boolean) {
            if (value) {
                put(key, "1")
            }
        }

        /**
         * The redirectUrl default is computed on each call. webviewRefreshToken is always null
         * here, so toParams never emits that key.
         */
        fun create(
            accessToken: String,
            secret: String?,
            clientId: Long,
            scope: String,
            redirectUrl: String = AuthRedirect.instance.defaultUrl(),
            sourceUrl: String?,
            display: String = "android",
            responseType: String = "token",
            groupId: Long? = null,
            revoke: Boolean = false,
            skipConsent: Boolean = false
        ): AuthParams = AuthParams(
            accessToken = accessToken,
            secret = secret,
            clientId = clientId,
            scope = scope,
            redirectUri = redirectUrl,
            sourceUrl = sourceUrl,
            display = display,
            responseType = responseType,
            groupId = groupId,
            revoke = revoke,
            skipConsent = skipConsent,
            webviewRefreshToken = null
        )
    }
}
