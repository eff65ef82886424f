package com.vk.superapp.browser.internal.utils

import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Base chrome client of the browser's WebViews: keeps the WebView it serves, set by the host that
 * attaches the client; null until then.
 */
open class BaseWebChromeClient : WebChromeClient() {

    var webView: WebView? = null
}
