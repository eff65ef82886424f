/*
 * Holds the two TLS setups OkHttpClientFactory picks between: one installs a TLS socket factory
 * backed by a TrustAllManager, the other delegates to OkHttpBuilderSslModifier.
 * trustAllCertificates changes the given builder in place, while applyDefaults returns whatever
 * builder the modifier yields.
 */
package app.client

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import app.ssl.OkHttpBuilderSslModifier
import app.trust.TrustAllManager
import okhttp3.OkHttpClient

public class OkHttpClientSslConfigurer internal constructor(
    private val okHttpClientBuilderSslModifier: OkHttpBuilderSslModifier
) {
    public fun trustAllCertificates(builder: OkHttpClient.Builder) {
        val manager = TrustAllManager()
        val trustAllCerts: Array<TrustManager> = arrayOf<TrustManager>(manager)
        val debugSslContext: SSLContext =
            SSLContext.getInstance("TLS")
        // Null key managers and a null random source leave those choices to the installed provider
        // defaults.
        debugSslContext.init(null, trustAllCerts, null)
        val sslSocketFactory: SSLSocketFactory = debugSslContext.socketFactory
        // The same manager instance serves as both the socket factory's trust source and OkHttp's
        // trust manager, so the two agree.
        builder.sslSocketFactory(sslSocketFactory, manager)
    }

    public fun applyDefaults(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return okHttpClientBuilderSslModifier.modify(builder)
    }
}
