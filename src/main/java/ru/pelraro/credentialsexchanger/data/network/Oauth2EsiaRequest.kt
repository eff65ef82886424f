/*
 * Synchronous request through BaseSyncRequest to api/v1/oauth2/esia on the storage API host,
 * always sending mobile=1. parseResult returns the redirect_url as Oauth2EsiaSuccess, or an
 * Oauth2EsiaResult error with the exception message.
 */
package ru.pelraro.credentialsexchanger.data.network

import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject

class Oauth2EsiaRequest(client: OkHttpClient) :
    BaseSyncRequest(client) {
    private val requestParams: HashMap<String, Any?> = hashMapOf<String, Any?>().apply {
        put("mobile", 1)
    }

    override fun getParams(): HashMap<String, Any?> = requestParams

    override fun getHost(): String = storage.apiHost()

    override fun getPath(): String = "api/v1/oauth2/esia"

    override fun getScheme(): String = storage.scheme

    override fun parseResult(responseBody: JSONObject): ApiResult {
        try {
            // getString throws when redirect_url is missing or null, which routes the result to
            // the error branch.
            val redirectUrl = responseBody.getString("redirect_url")
            val success = Oauth2EsiaResponse.Oauth2EsiaSuccess(redirectUrl = redirectUrl)
            return success
        } catch (exception: JSONException) {
            return Oauth2EsiaResponse.Oauth2EsiaResult(
                errorString = exception.message
                    ?: "Oauth2EsiaRequest JSONException"
            )
        }
    }
}
