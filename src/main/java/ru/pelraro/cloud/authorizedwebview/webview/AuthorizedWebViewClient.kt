/*
 * Base WebViewClient that also lets callers register page-started and page-finished callbacks,
 * which each subclass must implement.
 */
package ru.pelraro.cloud.authorizedwebview.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

abstract class AuthorizedWebViewClient : WebViewClient() {

    abstract fun setOnPageFinishedListener(onPageFinished: (view: WebView, url: String) -> Unit)
    abstract fun setOnPageStartedListener(onPageStarted: (view: WebView, url: String, favIcon: Bitmap?) -> Unit)
}
