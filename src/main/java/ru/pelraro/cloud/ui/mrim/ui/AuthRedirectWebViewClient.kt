package ru.pelraro.cloud.ui.mrim.ui

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * [WebViewClient] implementation that checks for a specific URL pattern
 * and invokes a callback if the match is found.
 *
 * @property onUrlOverrideAction callback to be invoked if the URL matches the pattern.
 */
class AuthRedirectWebViewClient(
    private val onUrlOverrideAction: (String) -> Unit = { }
) : WebViewClient() {
    private fun isAuthRedirect(request: WebResourceRequest?): Boolean {
        val isAuthPath = request?.url.toString().contains("/cgi-bin/auth")
        // The success flag is carried inside the URL passed in the "Page" parameter
        val passwordChanged = request?.url?.getQueryParameter("Page")?.let {
            Uri.parse(it)?.getQueryParameter("password_changed_success")
        }
        return isAuthPath && passwordChanged != null
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (isAuthRedirect(request)) {
            onUrlOverrideAction(request?.url.toString())
            return true
        }
        return false
    }
}
