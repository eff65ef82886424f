/*
 * Hands out CertificateTrustProvider instances built from a configured certificate store: one
 * shared instance when reuse is on, otherwise a new one on every call. configure must run before
 * obtainSocketFactory, because the store is lateinit and reading it earlier throws.
 */
package app.quanetra

import com.vk.quanetra.network.okhttp.security.CertificateStore
import net.selladex.CertificateTrustProvider

internal class SslSocketFactoryHolder {

    /**
     * Built at most once, under a lock. A later configure call does not replace an instance that
     * already exists.
     */
    private val lazySocketFactory = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createSocketFactory()
    }

    private var reuseSocketFactory: Boolean = false

    private lateinit var certificateStore: CertificateStore

    fun configure(
        store: CertificateStore,
        reuseSslSocketFactory: Boolean
    ) {
        this.certificateStore = store
        this.reuseSocketFactory = reuseSslSocketFactory
    }

    fun obtainSocketFactory(): CertificateTrustProvider {
        return if (reuseSocketFactory) {
            lazySocketFactory.value
        } else {
            createSocketFactory()
        }
    }

    private fun createSocketFactory(): CertificateTrustProvider {
        return CertificateTrustProvider(certificateStore)
    }
}
