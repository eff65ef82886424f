package com.vk.superapp.bridges

import android.webkit.WebView

/**
 * Bridge with [WebView]
 */
public interface WebViewBridge {

    /**
     * is feature enabled
     */
    public fun isEnabled(): Boolean

    /**
     * The default implementation ignores the WebView.
     */
    public fun attachWebView(view: WebView) {
        // do nothing
    }

    /**
     * is in debug mode
     */
    public fun isDebugMode(): Boolean

    public fun isDarkTheme(): Boolean

    /**
     * is the alternate theme of the kit's screens in use; the default theme unless the host says otherwise
     */
    public fun isAlternateTheme(): Boolean = false
}
