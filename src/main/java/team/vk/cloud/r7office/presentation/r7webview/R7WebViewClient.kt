/*
 * WebViewClient for the editor page that ties request interception, load timing and error
 * reporting together. Requests for app-config.js on editorHost are answered from
 * R7WebViewConfigInjector. Every other request records its URL and time in PageTracker, and
 * onPageFinished turns the time since that record into a load-duration event. Load and HTTP errors
 * go to analytics only while prefs.isTooltipShown is true; load errors also fire onErrorCallback.
 * editorHost must be set before the editor page loads, or its config request is passed to the
 * network.
 */
package team.vk.cloud.r7office.presentation.r7webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics
import webview.WebViewSetup

class R7WebViewClient @Inject constructor(
    private val analytics: R7TechAnalytics,
    private val configInjector: R7WebViewConfigInjector,
    private val tracker: PageTracker,
    private val prefs: IR7OfficePreferences,
) : WebViewClient() {

    /**
     * Stays a no-op until setOnErrorListener replaces it; a second call replaces the first
     * listener.
     */
    var onErrorCallback: () -> Unit = {}

    /** Host of the editor page the fragment loads; only it gets app-config.js. */
    @Volatile
    var editorHost: String? = null

    fun setOnErrorListener(listener: () -> Unit) {
        onErrorCallback = listener
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url == null) return
        // Time since the last request recorded for this exact URL, or -1 when none was recorded,
        // for example when the page finished without passing through shouldInterceptRequest.
        val since = tracker.getTimeSinceVisit(url)
        analytics.trackWebViewLoaded(duration = since)
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Runs on every page start, so reloads and redirects prepare the WebView again.
        WebViewSetup.prepare(webView = view)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Nothing is reported or called back while prefs.isTooltipShown is false.
        if (prefs.isTooltipShown) {
            val errorMessage = "R7WebView:onReceivedError: " +
                "errorCode=${error?.errorCode}, " +
                "description=${error?.description} " +
                "url = ${request?.url}"

            // A null error is reported with httpCode -1.
            analytics.trackWebviewError(error = errorMessage, httpCode = error?.errorCode ?: -1)
            onErrorCallback.invoke()
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (prefs.isTooltipShown) {
            val errorMessage = "R7WebView:onReceivedHttpError: " +
                "errorCode=${errorResponse?.statusCode}, " +
                "description=${errorResponse?.reasonPhrase}" +
                "url = ${request?.url}"

            analytics.trackWebviewHttpError(
                error = errorMessage,
                httpCode = errorResponse?.statusCode ?: -1,
            )
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // Only the last segment is compared, so /a/app-config.js and /b/app-config.js both match.
        val path = request.url.lastPathSegment

        // app-config.js is answered locally only for the editor's host, from any directory. That
        // request is not recorded in the tracker.
        if (path == "app-config.js" && request.url.host == editorHost) {
            return configInjector.buildConfigResponse()
        }

        // The full URL string is the key, so it must equal the URL later passed to onPageFinished
        // for a duration other than -1.
        tracker.recordVisit(request.url.toString())
        return super.shouldInterceptRequest(view, request)
    }
}
