package ru.pelraro.synolio.runtime.ui

import android.content.Context
import android.webkit.WebView

/**
 * Lets the host create the web views of EvsaNix layouts; null leaves the default one.
 */
public interface WebViewFactory {
    public fun createWebView(context: Context, params: Map<String, String>?): WebView? = null

    public fun createWebViewClient(params: Map<String, String>?): android.webkit.WebViewClient? = null

    /** The client of a web view whose factory gives none. */
    public open class WebViewClient : android.webkit.WebViewClient()
}
