/*
 * Applies TLS setup to OkHttp builders and checks SSL certificates for trust.
 */
package ru.pelraro.cloud.utils.ssl

import android.net.http.SslCertificate
import okhttp3.OkHttpClient

interface TlsManager {
    fun configure(builder: OkHttpClient.Builder)
    fun isCertificateTrusted(certificate: SslCertificate): Boolean

    companion object {

        /**
         * Delegates to configure and returns the same builder so calls can be chained.
         */
        fun configureClient(builder: OkHttpClient.Builder, tlsManager: TlsManager): OkHttpClient.Builder {
            tlsManager.configure(builder)
            return builder
        }
    }
}
