package com.vk.superapp.api.internal

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.core.SuperappApiCore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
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
    private var secure = true
    private var retryOnError = false
    private var body: String? = null
    private var accessToken: String? = null
    private var secret: String? = null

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

    /** false sends the call over plain http. */
    fun setSecure(secure: Boolean) = apply { this.secure = secure }

    /** true sends the call once more when the network failed the first time. */
    fun setRetryOnError(retry: Boolean) = apply { retryOnError = retry }

    /** A body set here is posted as JSON, and the parameters go in the query instead. */
    fun setBody(body: String?) = apply { this.body = body }

    /** The call is made with this user's token (and its secret) instead of the stored one. */
    fun withCredentials(accessToken: String, secret: String?) = apply {
        this.accessToken = accessToken
        this.secret = secret
    }

    /** Called once every parameter is set, before the call is sent; subclasses add what depends on them. */
    open fun prepare() {}

    /** Turns the whole answer (with its "response" member) into the result. */
    open fun parse(responseJson: JSONObject): T = parseResponse(responseJson)

    @Suppress("UNCHECKED_CAST")
    open fun parseResponse(responseJson: JSONObject): T = responseJson.opt("response") as T

    /** Runs the call on the io scheduler. */
    fun toObservable(): Observable<T & Any> = Observable.fromCallable { executeSync() as (T & Any) }.subscribeOn(Schedulers.io())

    /** Runs the call on the calling thread (blocking) for a command working with [manager]. */
    fun execute(manager: VKApiManager): T = executeSync()

    /** The same call as [toObservable], as a Single. */
    fun toSingle(): Single<T & Any> = toObservable().singleOrError()

    private fun executeSync(): T {
        val host = getHost()
        require(allowExternalHost || host.startsWith("api.")) { "external host $host not allowed" }
        val body = FormBody.Builder().apply {
            params.forEach { (k, v) -> add(k, v) }
            if (!params.containsKey("v")) add("v", getVersion())
            val token = accessToken ?: CoreDispatchers.getConfig().getToken()
            if (requiresAccessToken() && token != null) add("access_token", token)
            else require(!tokenCheck || !requiresAccessToken()) { "no access token for $method" }
        }.build()
        val url = "${if (secure) "https" else "http"}://$host/method/$path".toHttpUrl()
        val json = this.body?.let { json ->
            val query = url.newBuilder().apply { (0 until body.size).forEach { addQueryParameter(body.name(it), body.value(it)) } }.build()
            send(Request.Builder().url(query).post(json.toRequestBody("application/json".toMediaType())).build())
        } ?: send(Request.Builder().url(url).post(body).build())
        json.optJSONObject("error")?.let { throw VKApiExecutionException.c(it, method) }
        return parse(json)
    }

    private fun send(request: Request): JSONObject = try {
        httpClient.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    } catch (e: IOException) {
        if (!retryOnError) throw e
        httpClient.newCall(request).execute().use { JSONObject(it.body!!.string()) }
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
