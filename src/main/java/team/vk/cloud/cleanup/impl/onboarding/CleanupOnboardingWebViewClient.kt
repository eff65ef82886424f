/*
 * Follows each main-frame load of the onboarding WebView and decides when it counts as shown.
 * onPageStarted clears loadFailed. Main-frame network errors, rejected TLS errors and an HTTP
 * error on the URL that commits set it. onPageCommitVisible reveals the view and calls onPageShown
 * only if nothing failed and the URL passes allowedHosts. Main-frame requests and navigations
 * outside allowedHosts are blocked, and subframe navigation is checked against trustedHosts.
 */
package team.vk.cloud.cleanup.impl.onboarding

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import app.cleanup.SslCertificateValidator as CleanupWebViewTlsChecker

internal class CleanupOnboardingWebViewClient(
    private val tlsChecker: CleanupWebViewTlsChecker,
    private val trustedHosts: TrustedHosts,
    private val allowedHosts: TrustedHosts,
    private val onPageShown: () -> Unit = {},
) : WebViewClient() {

    private var loadFailed = false
    // Holds the last main-frame URL that got an HTTP error until the next commit compares and
    // clears it.
    private var httpErrorUrl: String? = null

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadFailed = false
    }

    override fun onPageCommitVisible(view: WebView, url: String?) {
        super.onPageCommitVisible(view, url)
        view.visibility = View.VISIBLE
        // An HTTP error fails the load only for the URL that commits; a 404 page that still
        // renders its body is not reported as shown.
        loadFailed = loadFailed || url != null && url == httpErrorUrl
        httpErrorUrl = null
        if (!loadFailed && url != null && allowedHosts.isTrustedOrigin(url)) {
            onPageShown()
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            loadFailed = true
            // Revealed here because a failed main frame may never reach onPageCommitVisible.
            view.visibility = View.VISIBLE
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            httpErrorUrl = request.url.toString()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Only an untrusted chain may be accepted, and only when the checker vouches for the certificate.
        val accepted =
            error.primaryError == SslError.SSL_UNTRUSTED &&
                runCatching { tlsChecker.isTrusted(error.certificate) }.getOrDefault(false)
        if (accepted) {
            handler.proceed()
            return
        }
        // Any other primary error, or an exception from the checker, counts as failed, and the
        // base class then cancels the load.
        loadFailed = true
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? =
        if (
            request.isForMainFrame &&
            !allowedHosts.isTrustedHost(request.url.scheme, request.url.host)
        ) {
            // A main-frame request to a host outside allowedHosts gets a 403 without being
            // fetched; everything else returns null and loads normally.
            WebResourceResponse(
                "text/plain",
                "UTF-8",
                403,
                "Forbidden",
                emptyMap(),
                ByteArrayInputStream("".toByteArray(Charsets.UTF_8)),
            )
        } else {
            null
        }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Returning false lets the WebView navigate and true cancels it.
        val host = if (request.isForMainFrame) allowedHosts else trustedHosts
        if (host.isTrustedHost(request.url.scheme, request.url.host)) return false
        if (request.isForMainFrame) {
            // A blocked main-frame navigation still reveals the view so the screen does not stay
            // hidden.
            view.visibility = View.VISIBLE
        }
        return true
    }
}
