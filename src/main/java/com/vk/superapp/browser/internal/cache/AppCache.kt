/*
 * Bundles a WebView and its JavascriptInterface2 with the mutable state kept beside them. That
 * state covers the last loaded URL, system bar state, fullscreen chrome settings, UI flags and the
 * current Recyclable holder.
 */
package com.vk.superapp.browser.internal.cache

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.vk.superapp.browser.internal.bridges.js.JavascriptInterface2
import app.insets.SystemBarsState

internal data class AppCache(
    val webView: WebView?,
    val js: JavascriptInterface2,
    var lastLoadedUrl: String? = null,
    var systemBarsState: SystemBarsState? = null,
    var chromeSettings: ChromeSettings = ChromeSettings(),
    var recycler: Recyclable? = null,
    var isSwipeToCloseEnabled: Boolean = true,
    var isDevConsoleShowed: Boolean = true,
    var isBannerAdShowed: Boolean = false,
    var fragment: String? = null,
    var cached: Boolean = false
) {
    /**
     * This value is captured once at construction, so later changes to the WebView's layer type
     * are not seen here. A null WebView gives null.
     */
    val layerType: Int? = webView?.layerType

    data class ChromeSettings(val fullScreenView: View? = null, val customViewCallback: WebChromeClient.CustomViewCallback? = null)
    interface Recyclable {
        fun release()
    }
}
