/*
 * Back presses first walk back through the WebView's history. The fallback runs only when there is
 * no page left to go back to, and the callback is created enabled.
 */
package ru.pelraro.cloud.authorizedwebview.utils

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback

internal class WebViewBackCallback(
    private val webView: WebView,
    val systemBackPressedFallback: () -> Unit
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            systemBackPressedFallback()
        }
    }
}
