/*
 * Contract for deciding whether a WebView page's SSL certificate is accepted.
 */
package ru.pelraro.cloud.authorizedwebview.webview

import android.net.http.SslCertificate

interface AuthorizedTlsChecker {
    fun isTrusted(certificate: SslCertificate): Boolean
}
