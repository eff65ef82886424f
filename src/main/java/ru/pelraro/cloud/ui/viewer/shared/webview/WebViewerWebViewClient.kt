/*
 * Connects a WebView to the viewer. It filters load errors, lets TlsChecker accept untrusted
 * certificates, and sends navigations to the configured base URLs through LoadingUrlHandler to
 * onRedirected. init loads the base URL config and must finish first. Until then baseUrlConfig is
 * null, so no navigation is rewritten.
 */
package ru.pelraro.cloud.ui.viewer.shared.webview

import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.cloud.utils.ssl.TlsChecker
import ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider

class WebViewerWebViewClient internal constructor(
    private val tlsChecker: TlsChecker,
    private val baseUrlsConfigProvider: BaseUrlsConfigProvider,
    private val loadingUrlHandler: LoadingUrlHandler,
    private val filePath: String?,
    private val onError: (String) -> Unit,
    private val onRedirected: (String) -> Unit,
    private val onUrlChanged: (String) -> Unit = {}
) : WebViewClient() {

    // Only init writes this field. Error filtering and URL rewriting read it.
    private var baseUrlConfig: WebViewerBaseUrlConfig? = null

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Reports each URL that enters history, reloads included.
        url?.let(onUrlChanged)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        fun error() {
            onError("WebView:onReceivedError: errorCode=${error?.errorCode}, description=${error?.description}")
        }

        // Разрешаем последующие ошибки ТОЛЬКО из доверенного источника
        request?.url.toString().run {
            // This is a substring match, so a URL with extra path segments after a base URL still
            // counts.
            val isFromDirectSource = contains(baseUrlConfig?.homeBaseUrl.toString())
            val isFromPublicSource = contains(baseUrlConfig?.publicBaseUrl.toString())
            if (isFromDirectSource || isFromPublicSource) {
                error()
            }
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Only untrusted-certificate errors reach TlsChecker. Other errors, and certificates it
        // rejects, go to the default handling, which cancels the load.
        if (error.primaryError == SslError.SSL_UNTRUSTED) {
            val certificate = error.certificate
            if (isTrustedCertificate(certificate)) {
                handler.proceed()
                return
            }
        }
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val requestUrl = request?.url?.toString() ?: return super.shouldOverrideUrlLoading(
            view,
            request
        )
        val url = resolveUrl(requestUrl)
        // Returning true stops the WebView from loading the URL itself. The rewritten URL goes to
        // onRedirected instead.
        return if (url != null) {
            onRedirected(url)
            true
        } else {
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val requestUrl = url?.toString() ?: return super.shouldOverrideUrlLoading(view, url)
        val resolvedUrl = resolveUrl(requestUrl)
        return if (resolvedUrl != null) {
            onRedirected(resolvedUrl)
            true
        } else {
            false
        }
    }

    private fun isTrustedCertificate(certificate: SslCertificate): Boolean {
        return tlsChecker.isTrusted(certificate)
    }

    private fun resolveUrl(url: String): String? {
        return loadingUrlHandler.overrideUrlLoading(baseUrlConfig, url, filePath)
    }

    // Suspends while the provider loads, and also returns the config to the caller.
    suspend fun init(): WebViewerBaseUrlConfig {
        val config = baseUrlsConfigProvider.loadConfig()
        baseUrlConfig = config
        return config
    }
}
