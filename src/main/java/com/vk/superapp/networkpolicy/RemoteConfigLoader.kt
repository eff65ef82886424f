/*
 * Downloads the remote network config for an app id over HTTPS and returns the response body as
 * text, or null on any failure. Each call builds a fresh OkHttp client whose TLS trust combines a
 * bundled key store with the platform's default trust manager, and redirects are not followed.
 */
package com.vk.superapp.networkpolicy

import app.util.AppLogger
import android.content.Context
import com.vk.api.sdk.V_2
import com.vk.quanetra.network.okhttp.security.KeyStoreSslContext
import com.vk.quanetra.network.okhttp.security.SslKeyStoreHelper
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import net.selladex.CertificateTrustProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import java.security.KeyStore
import java.util.concurrent.TimeUnit

internal object RemoteConfigLoader {
    fun fetchRemoteConfig(context: Context, appId: Int): String? {
        // Client creation runs inside this try, so failures there also return null.
        return try {
            AppLogger.logInfo("[Network Policy]: load remote config")
            val request = Request.Builder()
                .url("https://remote-config.example/getConfig?app_id=$appId")
                .get()
                .build()
            createHttpClient(context.applicationContext).newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                response.body?.string()
            }
        } catch (_: Exception) {
            null
        }
    }
    private fun createHttpClient(context: Context): OkHttpClient {
        val pinningConfig = SslKeyStoreHelper(context, V_2.a.c())
        val bundledTrust = KeyStoreSslContext(pinningConfig, true)
        val bundledTrustProvider = CertificateTrustProvider(bundledTrust)

        // single() throws unless the platform offers exactly one X509TrustManager, and that
        // exception ends the fetch with null.
        val defaultTrustManajer = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .single()

        val combinedTrustManager = CombinedTrustManager(bundledTrustProvider, defaultTrustManajer)

        val context = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(combinedTrustManager), null)
        }

        // The same combined trust manager goes to both the SSLContext and OkHttp, so the socket
        // factory and OkHttp's certificate handling rely on one set of trust decisions.
        return OkHttpClient.Builder()
            .sslSocketFactory(context.socketFactory, combinedTrustManager)
            .connectTimeout(10_000, TimeUnit.MILLISECONDS)
            .readTimeout(10_000, TimeUnit.MILLISECONDS)
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
    }
}
