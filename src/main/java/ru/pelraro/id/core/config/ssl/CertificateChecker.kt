/*
 * Delegates certificate trust checks to a replaceable validator; the default validator answers
 * false for every certificate.
 */
package ru.pelraro.id.core.config.ssl

import android.net.http.SslCertificate

internal object CertificateChecker {

    var validator: CertificateValidator = object : CertificateValidator {}

    fun isTrusted(certificate: SslCertificate): Boolean {
        return validator.isTrusted(certificate)
    }
}
