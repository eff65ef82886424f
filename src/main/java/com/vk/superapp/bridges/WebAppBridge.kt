package com.vk.superapp.bridges

import android.content.Context
import android.net.Uri

public interface WebAppBridge {

    /**
     * Handle url in deeplink or WebView
     * Returns true if this url can be handle by this bridge at all (don't open this deeplink in WebView)
     */
    public fun handleUrl(context: Context, url: String): Boolean

    public fun openExternalLink(context: Context, uri: Uri)

    public fun openDeepLink(context: Context, uri: Uri)

    /**
     * Implementations that do not override this ignore the call, so no WebView opens.
     */
    public fun openWebView(
        context: Context,
        url: String,
        appId: Long,
        requestCode: Int? = null,
        resultCode: Int? = null,
        closeAfterNative: Boolean = false,
        enableAuth: Boolean = true
    ) {
        // does nothing by default
    }
}
