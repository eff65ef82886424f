package com.vk.superapp.api.internal

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * A VK API method call: its parameters, the host and version it goes to and the parser of the
 * answer. [toObservable] posts it to https://HOST/method/METHOD and parses the JSON answer.
 */
abstract class ApiRequest<T>(val method: String) {

    open val path: String get() = method

    private val params = LinkedHashMap<String, String>()
    private var tokenCheck = true
    private var allowExternalHost = false
    private var rawJsonResponse = false

    fun addParam(name: String, value: String?) = apply { if (value != null) params[name] = value }

    fun addParam(name: String, value: Int) = apply { params[name] = value.toString() }

    fun addParam(name: String, value: Long) = apply { params[name] = value.toString() }

    fun addParam(name: String, value: UserId?) = apply { if (value != null) params[name] = value.value.toString() }

    fun addBooleanParam(name: String, value: Boolean) = apply { params[name] = if (value) "1" else "0" }

    fun getParams(): Map<String, String> = params

    open fun requiresAccessToken(): Boolean = true

    open fun getHost(): String = "api.${SuperappApiCore.getWebHost()}"

    open fun getVersion(): String = DEFAULT_VERSION

    fun skipTokenCheck() = apply { tokenCheck = false }

    fun setAllowExternalHost(allow: Boolean) = apply { allowExternalHost = allow }

    fun setRawJsonResponse(raw: Boolean) = apply { rawJsonResponse = raw }

    /** Turns the whole answer (with its "response" member) into the result. */
    open fun parse(responseJson: JSONObject): T = parseResponse(responseJson)

    @Suppress("UNCHECKED_CAST")
    open fun parseResponse(responseJson: JSONObject): T = responseJson.opt("response") as T

    /** Runs the call on the io scheduler. */
    fun toObservable(): Observable<T & Any> = Observable.fromCallable { executeSync() as (T & Any) }.subscribeOn(Schedulers.io())

    private fun executeSync(): T {
        val host = getHost()
        require(allowExternalHost || host.startsWith("api.")) { "external host $host not allowed" }
        val body = FormBody.Builder().apply {
            params.forEach { (k, v) -> add(k, v) }
            if (!params.containsKey("v")) add("v", getVersion())
            val token = CoreDispatchers.getConfig().getToken()
            if (requiresAccessToken() && token != null) add("access_token", token)
            else require(!tokenCheck || !requiresAccessToken()) { "no access token for $method" }
        }.build()
        val json = httpClient.newCall(Request.Builder().url("https://$host/method/$path").post(body).build()).execute().use {
            JSONObject(it.body!!.string())
        }
        json.optJSONObject("error")?.let { throw VKApiExecutionException.c(it, method) }
        return parse(json)
    }

    companion object {
        private const val DEFAULT_VERSION = "5.199"
        private val httpClient by lazy { OkHttpClient() }

        /** The error a call reports when the network failed. */
        fun createNetworkException(context: Any?, method: String): VKApiExecutionException =
            VKApiExecutionException(-1, method, false, "Network error in $method")

        fun errorFor(context: Any?, method: String): VKApiExecutionException = createNetworkException(context, method)
    }
}
