package ru.pelraro.android_utils.provider

import android.content.Context
import androidx.webkit.WebViewCompat
import ru.pelraro.android_utils.WebViewUtils

/**
 * Provider for accessing WebView information.
 */
class DefaultWebViewInfoProvider(private val context: Context) : WebViewInfoProvider {
    /**
     * Gets the WebView package name.
     *
     * @return WebView package name
     */
    override val webViewPackage
        get() = WebViewCompat.getCurrentWebViewPackage(context)?.packageName ?: "Unknown"
    
    /**
     * Gets the WebView version code.
     *
     * @return WebView version code
     */
    override val webViewVersionCode
        get() = WebViewUtils.getWebViewCompatVersionCode(context)
}
