/*
 * Adapts the shared TLS checker to the authorized web view's checker interface by passing each
 * certificate check straight to it.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu.webview

import android.net.http.SslCertificate
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedTlsChecker
import ru.pelraro.cloud.utils.ssl.TlsChecker

class AuthorizedTlsCheckerImpl(private val tlsChecker: TlsChecker) : AuthorizedTlsChecker {

    override fun isTrusted(certificate: SslCertificate): Boolean {
        return tlsChecker.isTrusted(certificate)
    }
}
