/*
 * Decides whether an SSL certificate, possibly null, is accepted.
 */
package ru.pelraro.cloud.utils.ssl

import android.net.http.SslCertificate

interface TlsChecker {
    fun isTrusted(certificate: SslCertificate?): Boolean
}
