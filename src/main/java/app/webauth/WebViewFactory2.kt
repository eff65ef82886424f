/*
 * Creates a full-size WebView for the web login flow, wired to RedirectWebViewClient and to a
 * JavaScript interface. It returns null when the WebView constructor throws a RuntimeException, so
 * callers must handle a missing view.
 */
package app.webauth

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import ru.pelraro.authorizationsdk.feature.common.webview.WebViewContentInterceptor

class WebViewFactory2(
    private val webClient: RedirectWebViewClient,
    private val webViewContentInterceptor: WebViewContentInterceptor
) {

    fun create(
        context: Context,
    ): WebView? {
        val webView = try {
            WebView(context)
        } catch (e: RuntimeException) {
            null
        } ?: return null

        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        webView.webViewClient = webClient

        // JavaScript and DOM storage are on, text stays at 100% with zoom off, the page uses a
        // wide viewport in overview mode, scripts may open windows, and mixed content is blocked.
        webView.settings.apply {
            javaScriptEnabled = true
            @Suppress("DEPRECATION")
            savePassword = false
            domStorageEnabled = true
            textZoom = 100
            setSupportZoom(false)
            webView.setInitialScale(1)
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Page JavaScript can reach the interceptor under the global name
        // WebViewContentInterceptor, calling its methods annotated for JavaScript access.
        webView.addJavascriptInterface(webViewContentInterceptor, "WebViewContentInterceptor")
        return webView
    }

}

/** The restore-password screen takes this factory as WebViewFactory. */
typealias WebViewFactory = WebViewFactory2
