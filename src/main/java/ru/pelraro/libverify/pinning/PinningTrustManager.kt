/*
 * Adds a pin check on top of two trust managers: the platform one and one built from bundled CAs.
 * A server chain must pass the platform manager or, failing that, the fallback, and then
 * CertificatePinner. CertificatePinner gets those accepted issuers of either manager that signed a
 * chain certificate.
 */
package ru.pelraro.libverify.pinning

import ru.pelraro.verify.core.utils.ssl.CertificatePinningException

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

internal class PinningTrustManager(
    private val systemTrustManager: X509TrustManager,
    private val fallbackTrustManager: X509TrustManager,
    private val pinner: CertificatePinner
) : X509TrustManager {

    /**
     * Built once on first access, so issuers added to either manager later are not indexed.
     */
    private val issuerIndex by lazy {
        acceptedIssuers
            .filterNotNull()
            .groupBy(X509Certificate::getSubjectX500Principal)
    }

    private fun collectVerifiedIssuers(chain: Array<out X509Certificate>): LinkedHashSet<X509Certificate> =
        LinkedHashSet<X509Certificate>().also { verifiedIssuers ->
            for (certificate in chain) {
                val pin = issuerIndex[certificate.issuerX500Principal]
                    ?.firstOrNull {
                        // Several CAs can share a subject, so the first one whose key verifies the
                        // signature is kept.
                        runCatching { certificate.verify(it.publicKey) }.isSuccess
                    }
                if (pin != null) {
                    verifiedIssuers.add(pin)
                }
            }
        }

    override fun checkClientTrusted(
        chain: Array<out X509Certificate>,
        authType: String
    ) {
        // Client chains go only to the platform manager, with no fallback and no pin check.
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(
        chain: Array<out X509Certificate>,
        authType: String,
    ) {
        try {
            systemTrustManager.checkServerTrusted(chain, authType)
        } catch (systemFailure: CertificateException) {
            try {
                fallbackTrustManager.checkServerTrusted(chain, authType)
            } catch (fallbackFailure: CertificateException) {
                // Both causes are kept as suppressed exceptions, so either rejection can still be
                // read.
                val failure = CertificatePinningException()
                failure.addSuppressed(systemFailure)
                failure.addSuppressed(fallbackFailure)
                throw failure
            }
        }
        pinner.verifyPins(
            chain,
            collectVerifiedIssuers(chain).toSet()
        )
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val systemIssuers = systemTrustManager.acceptedIssuers
        val fallbackIssuers = fallbackTrustManager.acceptedIssuers
        // System issuers come first, and distinct drops certificates that are present in both
        // lists.
        return (systemIssuers.asList() + fallbackIssuers.asList()).distinct().toTypedArray()
    }
}
