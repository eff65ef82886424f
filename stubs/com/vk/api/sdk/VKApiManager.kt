// Stand-in for the VK API SDK's API manager (com.vk.api.sdk.VKApiManager; N_2 is the minified name some of the app's
// code uses for it). The app's handlers and commands receive it and pass it along; the auth library hands it the
// signed-in users' credentials (a list, or a provider read later), which it keeps, and the API config it is made from,
// the listener of refused credentials and the auth listener the host hands it. No API client stands behind it; it
// only sends upload calls (j) with the config's HTTP client.
package com.vk.api.sdk

import authlistener.DefaultAuthListener
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.json.JSONObject

open class VKApiManager {
    @Volatile
    private var credentials: List<ApiCall> = emptyList()

    @Volatile
    private var credentialsProvider: Lazy<List<ApiCall>>? = null

    /** The credentials of every signed-in user; replaces a provider set before. */
    fun setCredentials(credentials: List<ApiCall>) {
        this.credentials = credentials
        credentialsProvider = null
    }

    /** The API config this manager works with; set by whoever creates the manager. */
    lateinit var apiConfig: VKApiConfig

    /** Told when a call's user is deactivated, banned or lost the token. */
    @Volatile
    var httpClient: H_2? = null
        private set

    @Volatile
    var authListener: DefaultAuthListener? = null
        private set

    fun setHttpClient(httpClient: H_2) {
        this.httpClient = httpClient
    }

    fun setAuthListener(listener: DefaultAuthListener) {
        authListener = listener
    }

    /** The API config ([apiConfig]). */
    fun p(): VKApiConfig = apiConfig

    /**
     * Sends the upload [call] with the config's HTTP client and hands the JSON answer to [parser]; an attempt that fails
     * with an I/O error is repeated up to the call's retry count.
     */
    fun <T> j(call: W_2, listener: O_2?, parser: J_2<T>): T {
        val client = apiConfig.okHttpProvider.getOkHttpClient().newBuilder()
            .callTimeout(call.timeoutMs, TimeUnit.MILLISECONDS)
            .build()
        var attempt = 0
        while (true) {
            try {
                val request = Request.Builder().url(call.url).post(call.body(apiConfig.context)).build()
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    if (!response.isSuccessful) throw IOException("upload failed: HTTP ${response.code}")
                    return parser.a(JSONObject(text))
                }
            } catch (e: IOException) {
                if (attempt >= call.retryCount) throw e
                attempt++
            }
        }
    }

    /** Credentials read on first use (the session manager's list). */
    fun setCredentialsProvider(provider: Lazy<List<ApiCall>>) {
        credentialsProvider = provider
    }
}

typealias N_2 = VKApiManager
