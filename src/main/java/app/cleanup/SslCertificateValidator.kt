/*
 * Decides whether a possibly null SSL certificate should be treated as trusted.
 */
package app.cleanup

import android.net.http.SslCertificate

interface SslCertificateValidator {
    fun isTrusted(certificate: SslCertificate?): Boolean
}
