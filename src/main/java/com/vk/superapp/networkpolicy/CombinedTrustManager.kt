/*
 * Combines two trust sources into one X509TrustManager. Each chain check asks the bundled provider
 * first and consults the system trust manager only when the bundled provider throws.
 * getAcceptedIssuers merges the issuers from both sources.
 */
package com.vk.superapp.networkpolicy

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import net.selladex.CertificateTrustProvider

// Checks against the bundled trust first and falls back to the system trust manager.
internal class CombinedTrustManager(
    private val bundledTrust: CertificateTrustProvider,
    private val systemTrust: X509TrustManager,
) : X509TrustManager {
    /**
     * If both sources reject the chain, the system error is thrown with the bundled error attached
     * as suppressed, so both causes stay visible.
     */
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            bundledTrust.checkClientTrusted(chain, authType)
        } catch (bundledError: Exception) {
            try {
                systemTrust.checkClientTrusted(chain, authType)
            } catch (systemError: Exception) {
                systemError.addSuppressed(bundledError)
                throw systemError
            }
        }
    }

    /**
     * Follows the same order as the client check, so a chain accepted by either source passes.
     */
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        try {
            bundledTrust.checkServerTrusted(chain, authType)
        } catch (bundledError: Exception) {
            try {
                systemTrust.checkServerTrusted(chain, authType)
            } catch (systemError: Exception) {
                systemError.addSuppressed(bundledError)
                throw systemError
            }
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val issuers = ArrayList<X509Certificate>()
        bundledTrust.acceptedIssuers?.forEach { issuers.add(it) }
        systemTrust.acceptedIssuers?.forEach { issuers.add(it) }
        // Bundled issuers come first, and distinctBy keeps the first certificate for each hash of
        // its encoded bytes.
        return issuers.distinctBy { it.encoded.contentHashCode() }.toTypedArray()
    }
}
