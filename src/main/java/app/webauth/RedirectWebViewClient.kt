/*
 * A CallbackWebViewClient that logs page starts, finishes and load errors at debug level and hands
 * URL-override decisions to RedirectHandler. The page and error callbacks only log, then call the
 * superclass, which was given the state callback. Both shouldOverrideUrlLoading variants route to
 * handleUri, whose true result keeps the web view from loading that URL itself.
 */
package app.webauth

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import ru.pelraro.authorizationsdk.feature.common.webview.CallbackWebViewClient
import ru.pelraro.util.log.InternalLogger

class RedirectWebViewClient(
    private val logger: InternalLogger,
    private val redirectDelegate: RedirectHandler,
    stateCallback: CallbackWebViewClient.Callback,
) : CallbackWebViewClient(stateCallback) {

    override fun onPageFinished(view: WebView?, url: String?) {
        logger.d("onPageFinished: url=$url} webView=$view")
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        logger.d("onPageStarted: url=$url} webView=$view")
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        logger.d("onReceivedError: url=${request?.url} error=${error?.description} webView=$view")
        super.onReceivedError(view, request, error)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        logger.d("deprecated shouldOverrideUrl: url=$url")
        // The older callback gets a plain string, so it is parsed into a Uri and handled the same
        // way as the request-based callback.
        return redirectDelegate.handleUri(Uri.parse(url))
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        logger.d("shouldOverrideUrl: url=${request?.url}")
        // A null request gives a null Uri, for which handleUri returns false and the web view
        // loads the URL normally.
        return redirectDelegate.handleUri(request?.url)
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        logger.d("onReceivedError: url=$failingUrl errorCode=$errorCode description=$description" +
                "webView=$view")
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

}
