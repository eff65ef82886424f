/*
 * Checks a server chain against a set of Base64 SHA-256 public-key pins, made from the bundled
 * pins plus the config's allowed keys. verifyPins hashes the key of each chain certificate, then
 * of each verified issuer that signed one. It returns on the first match and throws
 * CertificatePinningException when none matches.
 */
package ru.pelraro.libverify.pinning

import ru.pelraro.libverify.component.ClientConfig
import ru.pelraro.verify.core.utils.ssl.CertificatePinningException
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

internal class CertificatePinner(
    config: ClientConfig,
    extraPins: Set<String>
) {
    /**
     * Both values are read once at construction, so later config changes do not affect this
     * instance.
     */
    private val enabled = config.isEnabled
    private val pins = (extraPins + config.allowedKeys).toSet()

    @Throws(
        CertificateException::class,
        CertificatePinningException::class
    )
    fun verifyPins(
        chain: Array<out X509Certificate>,
        verifiedIssuers: Set<X509Certificate>
    ) {
        // A disabled pinner or an empty pin set accepts every chain without hashing anything.
        if (!enabled || pins.isEmpty()) return
        // Only issuers that actually signed a certificate of the chain take part in the pin check
        val chainIssuers = LinkedHashSet<X509Certificate>()
        for (certificate in chain) {
            val issuer = verifiedIssuers.firstOrNull {
                certificate.issuerX500Principal == it.subjectX500Principal &&
                    runCatching { certificate.verify(it.publicKey) }.isSuccess
            }
            if (issuer != null) {
                chainIssuers.add(issuer)
            }
        }
        // Chain certificates are tried first, in chain order, then issuers in the order they were
        // found.
        val knownIssuer = chain.asSequence() + chainIssuers
        for (pin in knownIssuer) {
            val digest = try {
                MessageDigest.getInstance("SHA-256")
            } catch (e: NoSuchAlgorithmException) {
                throw CertificateException(
                    "SHA-256 is unavailable", e
                )
            }.digest(pin.publicKey.encoded)
            // A 32-byte digest encodes to a 44-character padded string, the form the pins are
            // compared in.
            val fingerprint = Base64.encodeToString(digest, Base64.NO_WRAP)
            if (pins.contains(fingerprint)) return
        }
        throw CertificatePinningException()
    }
}
