package webviews

import android.webkit.WebView

/**
 * Creates the browser's web views and applies its settings to them; create gives null on failure.
 */
interface WebViewFactory {
    fun applySettings(view: WebView)
    fun create(): WebView?
}
