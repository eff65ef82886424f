/*
 * Lets a WebView continue past an untrusted-certificate error when the supplied TlsChecker accepts
 * the certificate, and hands every other case to the default WebViewClient handling.
 */
package ru.pelraro.cloud.velrafen.screens

import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.cloud.utils.ssl.TlsChecker

class SslTrustWebViewClient(
    private val tlsChecker: TlsChecker
) :
    WebViewClient() {

    private fun isCertificateTrusted(certificate: SslCertificate): Boolean {
        return tlsChecker.isTrusted(certificate)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Only a primary error of SSL_UNTRUSTED is checked against the TlsChecker; any other
        // primary error, such as an expired or mismatched certificate, takes the default path.
        when (error.primaryError) {
            SslError.SSL_UNTRUSTED -> {
                val certificate = error.certificate
                if (isCertificateTrusted(certificate)) {
                    handler.proceed() // Продолжаем загрузку страницы
                } else {
                    super.onReceivedSslError(view, handler, error) // Обрабатываем ошибку стандартным способом
                }
            }

            else -> super.onReceivedSslError(
                view,
                handler,
                error
            ) // Обрабатываем другие типы ошибок стандартным способом
        }
    }
}
