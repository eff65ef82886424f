/*
 * An implementation that doesn't override isTrusted treats the certificate as untrusted.
 */
package ru.pelraro.id.core.config.ssl

import android.net.http.SslCertificate

interface CertificateValidator {
    fun isTrusted(certificate: SslCertificate): Boolean = false
}
