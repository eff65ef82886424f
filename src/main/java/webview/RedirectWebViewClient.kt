/*
 * Watches WebView navigation, reporting URLs that match the redirect URI or pass the external
 * check through onNeedRedirect, and reporting an error description when a page finishes. The
 * shared errorDescription is set by onReceivedError or parsed from the finished URL's
 * error_description query parameter, cleared in shouldOverrideUrlLoading, and handed to
 * onPageFinished only once progress reaches 100.
 */
package webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.pelraro.util.log.InternalLogger

class RedirectWebViewClient(
    private val logger: InternalLogger,
    private val redirectUri: Uri? = null,
    private val externalCheckNeedHandleRedirectUrl: ((android.net.Uri) -> Boolean)? = null,
    private val onPageStart: (() -> Unit)? = null,
    private val onPageFinished: (String?) -> Unit,
    private val onNeedRedirect: (Navigation) -> Unit
) : WebViewClient() {
    private var errorDescription: String? = null

    sealed class Navigation {
        class RedirectEvent(val uri: Uri) : Navigation()
        class ErrorEvent(val uri: Uri) : Navigation()
    }

    /**
     * True when scheme and authority equal the redirect URI and its path segments contain every
     * candidate segment, in any order; with no redirect URI the chain ends in null, so false.
     */
    private fun isRedirectUri(uri: Uri): Boolean =
        redirectUri?.scheme == uri.scheme && redirectUri?.authority == uri.authority && redirectUri?.pathSegments?.containsAll(
            uri.pathSegments
        ) == true

    override fun onPageFinished(view: WebView?, url: String?) {
        logger.d("onPageFinished : $url, progress ${view?.progress}")
        view?.apply {
            // Only a fully loaded page reports; a description already set by onReceivedError wins
            // over one parsed from the URL.
            if (progress == 100) {
                if (errorDescription == null && url != null && url.contains("error_description")) {
                    errorDescription = try {
                        Uri.parse(url).getQueryParameter("error_description")
                    } catch (e: Exception) {
                        logger.d("onPageFinished : can't convert url to URI", e)
                        null
                    }
                }

                onPageFinished.invoke(errorDescription)
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        logger.d("onPageStarted :  $url")
        onPageStart?.invoke()
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        errorDescription = description
    }

    @Suppress("OverridingDeprecatedMember", "Deprecation")

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        logger.d("shouldOverrideUrl : $url")
        // Cleared per navigation so an earlier failure does not leak into the next page's report.
        errorDescription = null
        val uri = Uri.parse(url)

        // URLs claimed by the external check are reported but still loaded by the WebView
        if (externalCheckNeedHandleRedirectUrl?.invoke(uri) == true) {
            onNeedRedirect(Navigation.ErrorEvent(uri))
            return false
        }

        val isRedirect = isRedirectUri(uri)
        if (isRedirect) {
            onNeedRedirect(Navigation.RedirectEvent(uri))
        }
        // True stops the WebView from loading the redirect URI; other URLs load normally.
        return isRedirect
    }
}
