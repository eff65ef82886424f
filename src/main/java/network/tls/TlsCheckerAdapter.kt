/*
 * Exposes a TlsManager as a TlsChecker. A null certificate is untrusted without the manager being
 * asked, and with DefaultTlsManager every certificate is untrusted.
 */
package network.tls

import android.net.http.SslCertificate
import ru.pelraro.cloud.utils.ssl.TlsChecker
import ru.pelraro.cloud.utils.ssl.TlsManager

public class TlsCheckerAdapter(private val tlsManager: TlsManager) : TlsChecker {
    override fun isTrusted(certificate: SslCertificate?): Boolean {
        return certificate != null && tlsManager.isCertificateTrusted(certificate)
    }
}
