/*
 * Watches WebView navigation, logging page starts, finishes and load errors before passing each to
 * the parent callback client, and turns URL loads into navigation events. Both
 * shouldOverrideUrlLoading variants convert their input to a Uri, using Uri.EMPTY for null, and
 * pass it to processUrl. processUrl matches the address against internal-api and mobile-auth
 * addresses and reports a NavigationEvent to the single observer set by setObserver. Returning
 * true keeps the WebView from loading a matched address itself.
 */
package ru.pelraro.authorizationsdk.feature.common.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import ru.pelraro.util.log.InternalLogger

internal class WebViewNavigationClient(
    private val logger: InternalLogger,
    stateReceivedCallback: CallbackWebViewClient.Callback
) : CallbackWebViewClient(stateReceivedCallback) {

    internal interface NavigationEvent {
        data object Close : NavigationEvent
        data object GoToRecovery : NavigationEvent
        data object RedirectFail : NavigationEvent
        data object RedirectInternalError : NavigationEvent
        data class RedirectSuccess(val uri: Uri = Uri.EMPTY) : NavigationEvent
        data object SwitchToPassword : NavigationEvent
    }

    /**
     * Null until setObserver is called; events matched before then are dropped, though the URL is
     * still reported as handled.
     */
    private var observer: ((NavigationEvent) -> Unit)? = null

    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        logger.d("Page loaded: $url")
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        logger.d("Page started loading: $url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        val uri = request?.url
        val code = error?.errorCode
        val description = error?.description

        logger.d(
            """
                Page loading failed:
                Url: $uri
                Error code: $code
                Error description: $description
            """.trimIndent().trim()
        )

        super.onReceivedError(view, request, error)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A missing request becomes Uri.EMPTY, for which processUrl returns false, so the WebView
        // loads it normally.
        val uri = request?.url ?: Uri.EMPTY
        return processUrl(uri = uri)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ): Boolean {
        val uri = url?.let { Uri.parse(it) } ?: Uri.EMPTY
        return processUrl(uri = uri)
    }


    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {

        logger.d(
            """
                Page loading failed:
                Url: $failingUrl
                Error code: $errorCode
                Error description: $description
            """.trimIndent().trim()
        )

        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    private fun processUrl(uri: Uri): Boolean {
        logger.d("Process loading url: $uri")

        // Branch order matters: the exact internal-api matches are tried before the host check,
        // and only EMPTY and unmatched addresses fall through to false.
        when {
            Uri.EMPTY == uri -> {
                return false
            }

            uri.toString() == "internal-api://close" -> {
                observer?.invoke(NavigationEvent.Close)
            }

            uri.toString() == "internal-api://recovery" -> {
                observer?.invoke(NavigationEvent.GoToRecovery)
            }

            uri.buildUpon().clearQuery().build().toString() == "internal-api://switch-state" -> {
                val state = uri.getQueryParameter("state")
                if (state == "password") {
                    observer?.invoke(NavigationEvent.SwitchToPassword)
                }
            }

            // Any address with host mobile-auth is consumed, whatever its scheme; only the paths
            // /success, /fail and /error emit events, and RedirectSuccess carries the full uri so
            // its query stays readable.
            uri.host == "mobile-auth" -> {
                when (uri.path) {
                    "/success" -> {
                        observer?.invoke(NavigationEvent.RedirectSuccess(uri = uri))
                    }

                    "/fail" -> {
                        observer?.invoke(NavigationEvent.RedirectFail)
                    }

                    "/error" -> {
                        observer?.invoke(NavigationEvent.RedirectInternalError)
                    }

                    else -> {
                        /* do nothing */
                    }
                }
            }

            else -> {
                return false
            }
        }

        // Reached by every matched branch, including those that emitted nothing.
        return true
    }

    /**
     * Replaces any earlier observer, so only one listener receives events.
     */
    fun setObserver(observer: ((NavigationEvent) -> Unit)) {
        this.observer = observer
    }
}
