/*
 * Asynchronous POST that starts a social bind, sending the given token as its only form parameter
 * to the account host. parseResult returns a BindTokenResult when the response body holds a
 * non-empty token and an ApiError otherwise, tracking an OK or FAIL analytics event either way.
 */
package ru.pelraro.credentialsexchanger.data.network

import app.credentials.exchange.ConfigHolder
import okhttp3.OkHttpClient
import org.json.JSONObject
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent

class BindInitRequest(client: OkHttpClient, token: String):
    BaseAsyncRequest(client) {

    /**
     * Scheme and host are copied from storage at construction, so this instance keeps the values
     * it started with.
     */
    private val scheme = storage.scheme
    private val host = storage.accountHost
    private val params = hashMapOf<String, Any>().apply {
        this["token"] = token
    }

    override fun getPath(): String = "api/v2/account/social/bind/init"

    override fun getScheme(): String = scheme

    override fun getHost(): String = host

    override fun getParams(): HashMap<String, Any> = params

    override fun parseResult(responseBody: JSONObject): ApiResult {
        var authError: ApiResult = ApiResult.ApiError(errorReason = "Bind token not exist")
        val bindToken = responseBody.optString("token", "")
        val analytics = ConfigHolder.config
        if (bindToken.isNotEmpty()) {
            analytics?.track(CredAnalyticsEvent.BindInitRequestEvent(CredAnalyticsEvent.Status.OK))
            authError = BindTokenResult(bindToken)
        } else {
            analytics?.track(CredAnalyticsEvent.BindInitRequestEvent(CredAnalyticsEvent.Status.FAIL))
        }
        return authError
    }
}
