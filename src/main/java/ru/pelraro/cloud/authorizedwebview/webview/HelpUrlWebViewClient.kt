/*
 * Wraps another AuthorizedWebViewClient and forwards the listener setters and the page and SSL
 * callbacks to it unchanged. Only navigation is intercepted: links that leave the help host's
 * "/mobile/" pages go to an external app through an ACTION_VIEW intent. All other navigation is
 * decided by the delegate.
 */
package ru.pelraro.cloud.authorizedwebview.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.ContextCompat

class HelpUrlWebViewClient(private val delegate: AuthorizedWebViewClient, helpUrl: String) : AuthorizedWebViewClient() {

    private val helpUri: Uri = Uri.parse(helpUrl)

    override fun setOnPageFinishedListener(onPageFinished: (view: WebView, url: String) -> Unit) {
        delegate.setOnPageFinishedListener(onPageFinished)
    }

    override fun setOnPageStartedListener(onPageStarted: (view: WebView, url: String, favIcon: Bitmap?) -> Unit) {
        delegate.setOnPageStartedListener(onPageStarted)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        delegate.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        delegate.onPageStarted(view, url, favicon)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        delegate.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL leaves the decision to the delegate.
        val uri = request?.url ?: return delegate.shouldOverrideUrlLoading(view, request)

        return if (shouldOpenExternally(request)) {
            openInBrowser(uri, view)
            true
        } else {
            delegate.shouldOverrideUrlLoading(view, request)
        }
    }

    // Only "/mobile/" pages on the help host stay inside the WebView
    private fun shouldOpenExternally(request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        // A URL without a host, such as "mailto:x", stays with the delegate.
        val host = uri.host ?: return false
        val path = uri.path
        val isMobile = path?.startsWith("/mobile/") == true
        // For example, on the help host "/mobile/faq" stays in the WebView, while "/faq" or any
        // other host opens externally. If the help URL itself has no host, every hosted link opens
        // externally.
        return host != helpUri.host || !isMobile
    }

    private fun openInBrowser(uri: Uri, view: WebView?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK lets the intent start from a context that may not be an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // With no view there is no context, so nothing is started. A failed start, such as no
            // matching app, is only logged, and the caller still reports the link as handled.
            ContextCompat.startActivity(view?.context ?: return, intent, null)
        } catch (e: Exception) {
            Log.e("Authorized WebViewClientImpl openInBrowser", "Error starting external app", e)
        }
    }

    companion object
}
