package ru.pelraro.cloud.authorizedwebview.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Calls the registered page start and finish listeners; everything else is [WebViewClient]'s default.
 */
class PlainAuthorizedWebViewClient : AuthorizedWebViewClient() {

    private var onPageFinished: ((view: WebView, url: String) -> Unit)? = null
    private var onPageStarted: ((view: WebView, url: String, favIcon: Bitmap?) -> Unit)? = null

    override fun setOnPageFinishedListener(onPageFinished: (view: WebView, url: String) -> Unit) {
        this.onPageFinished = onPageFinished
    }

    override fun setOnPageStartedListener(onPageStarted: (view: WebView, url: String, favIcon: Bitmap?) -> Unit) {
        this.onPageStarted = onPageStarted
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (view != null && url != null) onPageStarted?.invoke(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view != null && url != null) onPageFinished?.invoke(view, url)
    }
}
