package com.vk.superapp.api.core

import anonymousapi.AnonymousTokenCache
import com.vk.api.sdk.VKApiManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Entry to the shared values of the superapp API layer for the auth library. */
object SuperappApiCore {

    /** Request settings of the API calls. */
    class Config(val retryCount: Int = 3)

    val config = Config()

    /** Name the verification methods get as the calling library. */
    var authLibrary: String = "vk_auth"
        @JvmName("authLibraryValue") get

    var clientSecret: String = ""
        @JvmName("clientSecretValue") get

    private val httpClient by lazy { OkHttpClient() }

    private val manager = VKApiManager()

    /** The API manager the auth library hands the signed-in users' credentials to. */
    fun apiManager(): VKApiManager = manager

    fun dispatchers(): CoreDispatchers.DispatcherSet = CoreDispatchers.dispatchers()

    fun executors(): CoreDispatchers.ExecutorSet = CoreDispatchers.getExecutors()

    fun getAuthLibrary(): String = authLibrary

    fun getAppId(): Int = CoreDispatchers.appId

    fun clientId(): Int = CoreDispatchers.appId

    fun clientSecret(): String = clientSecret

    /** The cache of the anonymous API token, where the API layer keeps one; none is kept here. */
    fun k(): AnonymousTokenCache? = null

    fun getWebHost(): String = CoreDispatchers.oauthHost.removePrefix("oauth.")

    /** Loads the body of [url] on the io scheduler. */
    fun downloadBytes(url: String): Observable<ByteArray> = Observable.fromCallable {
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            response.body!!.bytes()
        }
    }.subscribeOn(Schedulers.io())
}
