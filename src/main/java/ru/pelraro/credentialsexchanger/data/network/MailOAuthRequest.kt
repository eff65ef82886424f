package ru.pelraro.credentialsexchanger.data.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

/**
 * Exchanges an account's auth URL for OAuth tokens; the reply carries them under "oauth".
 */
class MailOAuthRequest(
    client: OkHttpClient,
    o2ClientId: String,
    authUrl: String
) : BaseSyncRequest(client) {

    private val url = authUrl.toHttpUrl()
    private val params = hashMapOf<String, Any>(
        "client_id" to o2ClientId,
        "mp" to "android",
        "mmp" to "cloud",
        "oauth2" to "1",
        "simple" to "1"
    )

    override fun getPath(): String = url.encodedPath.removePrefix("/") + (url.encodedQuery?.let { "?$it" } ?: "")

    override fun getScheme(): String = url.scheme

    override fun getHost(): String = url.host

    override fun getParams(): HashMap<String, Any> = params

    override fun extractBody(rowBody: JSONObject): JSONObject? = rowBody.optJSONObject("oauth")

    override fun parseResult(responseBody: JSONObject): ApiResult {
        return try {
            MailOAuthResponse.MailOAuthSuccess(
                expiresIn = responseBody.getLong("expires_in"),
                refreshToken = responseBody.getString("refresh_token"),
                accessToken = responseBody.getString("access_token")
            )
        } catch (exception: JSONException) {
            MailOAuthResponse.MailOAuthTokens(-1, exception.message ?: "MailOAuthRequest JSONException")
        }
    }
}
