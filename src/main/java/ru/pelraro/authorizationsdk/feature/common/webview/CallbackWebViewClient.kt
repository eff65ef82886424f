/*
 * Forwards a WebView's page start, finish and error events to a Callback, discarding the view and
 * arguments the callback does not take. Both onReceivedError overloads report through onLoadError,
 * so the callback sees errors from old and new API levels alike.
 */
package ru.pelraro.authorizationsdk.feature.common.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

abstract class CallbackWebViewClient(
    private val callback: Callback
) : WebViewClient() {

    interface Callback {

        fun onLoadFinished()

        fun onLoadStarted()

        fun onLoadError(description: String?, code: Int?, url: String?)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        callback.onLoadFinished()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        callback.onLoadStarted()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Each field is read through a safe call, so a missing error or request yields nulls
        // instead of throwing.
        callback.onLoadError(error?.description?.toString(), error?.errorCode, request?.url?.toString())
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        callback.onLoadError(description, errorCode, failingUrl)
    }
}
