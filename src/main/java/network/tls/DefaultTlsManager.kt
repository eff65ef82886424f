/*
 * A TlsManager that reports no certificate as trusted and leaves the OkHttp client builder
 * unchanged when asked to configure it.
 */
package network.tls

import android.net.http.SslCertificate
import okhttp3.OkHttpClient
import ru.pelraro.cloud.utils.ssl.TlsManager

public class DefaultTlsManager : TlsManager {

    override fun isCertificateTrusted(certificate: SslCertificate): Boolean {
        return false
    }

    override fun configure(builder: OkHttpClient.Builder) {
    }
}
