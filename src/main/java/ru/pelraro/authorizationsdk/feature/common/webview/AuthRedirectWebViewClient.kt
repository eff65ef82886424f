/*
 * Intercepts WebView navigation for an authorization flow, turning recognised internal-api, VK
 * restore and mobile-auth URLs into Action values for one observer, and tracks load errors to
 * drive a retry delegate. Both shouldOverrideUrlLoading overloads funnel into handleUrl, which
 * consumes a URL only when it matches a known pattern. The page callbacks share the loadFailed
 * flag: onPageStarted clears it, either onReceivedError sets it, and onPageFinished reads it to
 * pick between reloadOrFail and showError.
 */
package ru.pelraro.authorizationsdk.feature.common.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URLDecoder
import ru.pelraro.android_utils.extension.getUrlWithoutQuery
import ru.pelraro.android_utils.extension.isValidEmail
import ru.pelraro.util.log.InternalLogger

internal class AuthRedirectWebViewClient(
    vkAppId: String = "",
    private val logger: InternalLogger,
    private val isCriticalUrl: (Uri) -> Boolean = { true }
) : WebViewClient() {

    companion object;

    // Events sent to the observer, one for each recognised redirect URL.
    sealed interface Action {
        data object SwitchToPassword : Action

        data class RedirectRecovery(
            val email: String
        ) : Action

        data object GoToRecovery : Action

        data class RedirectSuccess(
            val uri: Uri = Uri.EMPTY
        ) : Action

        data object RedirectFail : Action

        data object RedirectInternalError : Action

        data object Close : Action
    }

    private var retryDelegate: CommonWebViewRetryDelegate? = null
    private var loadFailed = false
    private val vkRestoreUrl = "vk${vkAppId}://mailrestoretovkid"

    // While null, recognised URLs are still consumed and return true, but no action is delivered.
    private var observer: ((Action) -> Unit)? = null

    fun setObserver(observer: (Action) -> Unit) {
        this.observer = observer
    }

    fun setRetryDelegate(retryDelegate: CommonWebViewRetryDelegate) {
        // The previous delegate's pending reload is cancelled first so it cannot fire after being
        // replaced.
        this.retryDelegate?.cancelReload()
        this.retryDelegate = retryDelegate
    }

    override fun onPageFinished(view: WebView, url: String) {
        logger.d("onPageFinished : $url")

        // After a load error only critical pages are retried
        if (loadFailed) {
            if (isCriticalUrl(Uri.parse(url))) {
                retryDelegate?.reloadOrFail()
            }
        } else {
            retryDelegate?.showError(url)
        }
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        logger.d("onPageStarted : $url")
        // Clearing the flag here scopes it to the current load, so an error from an earlier page
        // does not trigger a retry.
        loadFailed = false
        retryDelegate?.onPageStarted()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        logger.d("onReceivedError : $error, description = ${error.description}")
        // Only read in onPageFinished; the deprecated overload sets the same flag for older API
        // levels.
        loadFailed = true
    }

    // A missing request becomes Uri.EMPTY, which handleUrl rejects, so the WebView loads the URL
    // itself.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = handleUrl(request?.url ?: Uri.EMPTY)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = handleUrl(url?.let { Uri.parse(it) } ?: Uri.EMPTY)

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        logger.d("onReceivedError errorCode: $errorCode")
        loadFailed = true
    }

    // Returns true to stop the WebView from loading a matched URL, false to let it load normally.
    private fun handleUrl(uri: Uri): Boolean {
        if (Uri.EMPTY == uri) {
            return false
        }

        when {
            uri.toString() == "internal-api://close" -> {
                observer?.invoke(Action.Close)
            }
            uri.toString() == "internal-api://recovery" -> {
                observer?.invoke(Action.GoToRecovery)
            }
            // Matched by prefix so a query can follow; a state other than "password" is still
            // consumed without sending an action.
            uri.toString().startsWith("internal-api://switch-state") -> {
                if (uri.getQueryParameter("state") == "password") {
                    observer?.invoke(Action.SwitchToPassword)
                }
            }
            uri.getUrlWithoutQuery().equals(vkRestoreUrl, ignoreCase = true) -> {
                var email = uri.getQueryParameter("email")
                // An address that does not pass validation is assumed to be percent-encoded and
                // decoded once.
                if (!email.isValidEmail()) {
                    try {
                        email = URLDecoder.decode(email, "UTF-8")
                    } catch (error: Throwable) {
                        // On any decoding failure the raw query value is kept.
                        logger.e("Cannot encode email $error!")
                    }
                }
                // A missing email parameter is reported as an empty string.
                observer?.invoke(Action.RedirectRecovery(email.orEmpty()))
            }
            // Matches on host alone, whatever the scheme; an unknown path is consumed without an
            // action.
            uri.host == "mobile-auth" -> {
                when (uri.path) {
                    "/success" -> {
                        observer?.invoke(Action.RedirectSuccess(uri))
                    }
                    "/fail" -> {
                        observer?.invoke(Action.RedirectFail)
                    }
                    "/error" -> {
                        observer?.invoke(Action.RedirectInternalError)
                    }
                }
            }
            else -> return false
        }
        return true
    }
}
