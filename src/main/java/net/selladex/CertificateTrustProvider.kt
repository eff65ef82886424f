/*
 * Builds a TLS socket factory whose trust checks go through this object, which delegates to the
 * platform's default X509 trust manager initialised from the certificate store's key store. All
 * setup happens in the constructor, which throws AssertionError if the trust manager or the SSL
 * context cannot be created, so every constructed instance has a socket factory. Server checks
 * that take a host go through X509TrustManagerExtensions built on the same manager.
 */
package net.selladex

import android.net.http.X509TrustManagerExtensions
import com.vk.quanetra.SSLFactoryProvider
import com.vk.quanetra.network.okhttp.security.CertificateStore
import java.security.GeneralSecurityException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

open class CertificateTrustProvider(
    certificateStore: CertificateStore
) : SSLFactoryProvider {

    private var trustManagers: Array<TrustManager>? = null
    private var trustManager: X509TrustManager? = null
    private var trustExtensions: X509TrustManagerExtensions? = null
    private val socketFactory: SSLSocketFactory

    init {
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(certificateStore.getKeyStore())

            trustManagers = factory.trustManagers
            val trustManagers = this.trustManagers!!
            // Accepts exactly one X509TrustManager. Any other result throws IllegalStateException,
            // which the catch below does not intercept.
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                "Unexpected default trust managers:${trustManagers.contentToString()}"
            }
            trustManager = trustManagers[0] as X509TrustManager
        } catch (e: GeneralSecurityException) {
            throw AssertionError()
        }

        trustExtensions = trustManager?.let { X509TrustManagerExtensions(it) }

        try {
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            // Passing this object as the only trust manager routes every handshake's certificate
            // checks through the overrides below.
            sslContext.init(null, arrayOf(this), null)
            // In JSSE a cache size of 0 means no limit. The timeout is 15 * 60 = 900 seconds.
            sslContext.clientSessionContext.setSessionCacheSize(0)
            sslContext.clientSessionContext.setSessionTimeout(15 * 60)

            socketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            throw AssertionError(e)
        }

        trustExtensions = trustManager?.let { X509TrustManagerExtensions(it) }
    }

    final override fun getSslSocketFactory(): SSLSocketFactory {
        return socketFactory
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        trustManager?.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        trustManager?.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        val acceptedIssuers = trustManager?.acceptedIssuers
        return acceptedIssuers
    }

    override fun checkServerTrusted(
        chain: Array<out X509Certificate>?,
        authType: String,
        host: String?
    ): List<X509Certificate> {
        // Returns the verified chain from the extensions when they exist; otherwise it returns the
        // chain as given, or an empty list when that chain is null.
        val trustChain = trustExtensions?.checkServerTrusted(chain, authType, host)
        return trustChain ?: chain?.toList() ?: emptyList()
    }
}
