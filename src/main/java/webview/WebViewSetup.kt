package webview

import android.webkit.WebView

/** Per-page web view setup, run as each page starts loading. */
object WebViewSetup {

    /** Nothing is set up per page. */
    fun prepare(webView: WebView) {
    }
}
