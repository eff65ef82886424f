package com.vk.superapp.api.contract

import com.vk.superapp.api.internal.ApiRequest
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject

interface ApiMethodCallApi {

    /**
     * Calls an API method on the given host.
     *
     * @param appId Application identifier.
     * @param apiHost Host where the API method is called.
     * @param apiMethod API method name.
     * @param methodParams Method parameters; a non-blank "v" entry overrides the request version.
     */
    fun callApiMethod(
        appId: Long,
        apiHost: String,
        apiMethod: String,
        methodParams: Map<String, String>?
    ): Observable<JSONObject> {
        // A missing, empty or blank "v" entry leaves version null, so the request falls back to
        // its default version.
        val version = methodParams?.get("v")?.takeIf { it.isNotBlank() }
        val request = object : ApiRequest<JSONObject>(apiMethod) {

            // The call is sent without an access token, and the token check is skipped below.
            override fun requiresAccessToken(): Boolean {
                return false
            }

            override fun getHost(): String {
                return apiHost
            }

            // For example, "v" = "5.131" is used as given, while "v" = " " yields
            // super.getVersion().
            override fun getVersion(): String {
                return version ?: super.getVersion()
            }

            // Every entry of methodParams, including "v", is added as a request parameter. A null
            // map adds none.
            init {
                methodParams?.entries?.forEach { (key, value) -> addParam(key, value) }
            }
        }
        // These settings apply before toObservable: apiHost may point outside the default hosts,
        // and the body is emitted as raw JSON.
        request.skipTokenCheck()
        request.setAllowExternalHost(true)
        request.setRawJsonResponse(true)
        return request.toObservable()
    }
}
