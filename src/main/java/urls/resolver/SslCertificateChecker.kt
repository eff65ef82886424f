/*
 * Adapts TlsChecker to SslCertificateValidator, passing a possibly null certificate straight
 * through.
 */
package urls.resolver

import android.net.http.SslCertificate
import app.cleanup.SslCertificateValidator
import ru.pelraro.cloud.utils.ssl.TlsChecker

class SslCertificateChecker(private val tlsChecker: TlsChecker) : SslCertificateValidator {
    override fun isTrusted(certificate: SslCertificate?): Boolean {
        return tlsChecker.isTrusted(certificate)
    }
}
