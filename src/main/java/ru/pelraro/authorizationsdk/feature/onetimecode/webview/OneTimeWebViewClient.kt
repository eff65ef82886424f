/*
 * Turns server navigations inside the one-time-code WebView into OneTimeWebViewResult callbacks
 * and reports page loading and errors to the retry delegate. Both shouldOverrideUrlLoading
 * overloads turn their input into a Uri and send it through handleUrl, whose true return stops the
 * WebView from loading that URL. The hasError flag links the page callbacks: onPageStarted clears
 * it, either onReceivedError sets it, and onPageFinished then skips the delegate when the load
 * failed.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.util.log.Logger

/**
 * Expected commands from server:
 *      "internal-api://close" - close webview
 *      "internal-api://switch-state?state=password" - switch to password
 *      "<scheme>://mobile-auth/error" - redirect error
 *      "<scheme>://mobile-auth/fail" - redirect fail
 *      "<scheme>://mobile-auth/success" - redirect success
 */
internal class OneTimeWebViewClient(
    private val logger: Logger,
    private val retryDelegate: OneTimeWebViewRetryDelegate,
    private val onInternalResult: (OneTimeWebViewResult) -> Unit
) : WebViewClient() {

    /**
     * Only true between an onReceivedError and the next onPageStarted, so a page that ended in
     * error never reaches showLoading.
     */
    private var hasError = false

    sealed interface OneTimeWebViewResult {
        data object Close : OneTimeWebViewResult
        data object SwitchToPassword : OneTimeWebViewResult
        data object RedirectFail : OneTimeWebViewResult
        data object RedirectInternalError : OneTimeWebViewResult
        data class RedirectSuccess(val uri: Uri = Uri.EMPTY) : OneTimeWebViewResult
    }

    companion object;

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes Uri.EMPTY, which handleUrl refuses, so the WebView goes on
        // loading as usual.
        val url = request?.url ?: Uri.EMPTY
        return handleUrl(url)
    }

    @Deprecated("using till api 24", ReplaceWith("shouldOverrideUrlLoading(view, request)"))
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null string also maps to Uri.EMPTY, so this overload behaves the same as the
        // request-based one.
        val url = url?.let { Uri.parse(it) } ?: Uri.EMPTY
        return handleUrl(url)
    }

    override fun onPageFinished(view: WebView, url: String): Unit = with(retryDelegate) {
        // A failed load also fires onPageFinished, and this early return keeps that case away from
        // the delegate.
        if (hasError) return

        logger.d("OneTimeWebViewClientExecutor onPageFinished : $url")

        showLoading()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        // Cleared before any error callback for this load can arrive, so a fresh page starts with
        // no error.
        hasError = false

        logger.d("OneTimeWebViewClientExecutor onPageStarted : $url")
        retryDelegate.onPageStarted()
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ): Unit = retryDelegate.run {
        // Set before retryOrFail so that the onPageFinished that follows this failed load returns
        // early.
        hasError = true

        logger.d("onReceivedError : $error, description = ${error.description}")
        retryOrFail()
    }

    @Suppress("OverridingDeprecatedMember")
    @Deprecated("using till api 22")
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ): Unit = retryDelegate.run {
        hasError = true

        logger.d("onReceivedError errorCode: $errorCode")
        retryOrFail()
    }

    private fun handleUrl(uri: Uri): Boolean {
        if (Uri.EMPTY == uri) return false

        when {
            uri.toString() == "internal-api://close" -> onInternalResult(
                OneTimeWebViewResult.Close
            )
            uri.toString().startsWith("internal-api://switch-state") -> {
                val state = uri.getQueryParameter("state")
                if (state == "password") {
                    onInternalResult(OneTimeWebViewResult.SwitchToPassword)
                }
            }
            uri.host == "mobile-auth" -> when (uri.path) {
                "/success" -> onInternalResult(OneTimeWebViewResult.RedirectSuccess(uri))
                "/error" -> onInternalResult(OneTimeWebViewResult.RedirectInternalError)
                "/fail" -> onInternalResult(OneTimeWebViewResult.RedirectFail)
            }
            else -> return false
        }

        return true
    }
}
