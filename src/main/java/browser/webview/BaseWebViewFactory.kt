/*
 * Builds WebViews taken from a pool and holds the shared WebView settings. create obtains a plain
 * WebView, runs the overridable configure step to set its id, disable overscroll and make the
 * background transparent, and returns null after logging if anything throws. create does not call
 * applySettings, so JavaScript, DOM storage, file access, default caching, third-party cookies and
 * autoplay without a gesture apply only where a caller invokes it on a view.
 */
package browser.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.util.AppLogger
import com.vk.superapp.SuperappRuntime
import res.ViewIds
import webviews.WebViewFactory
import webviews.WebViewPool
import java.io.File

open class BaseWebViewFactory(
    private val context: Context,
    private val webViewPool: WebViewPool
) : WebViewFactory {

    @SuppressLint("SetJavaScriptEnabled")
    override fun applySettings(view: WebView) {
        // Third-party cookie acceptance is set per view through the process-wide cookie manager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
        view.settings.apply {
            domStorageEnabled = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
    }

    /**
     * Exceptions from the pool or from configure are logged and become a null result, so callers
     * must handle null.
     */
    override fun create(): WebView? {
        return try {
            val webView = webViewPool.obtain(context, WebView::class)
            configure(webView)
            webView
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }

    /**
     * Subclasses can extend this setup; the view id comes from the shared id resources.
     */
    protected open fun configure(view: WebView) {
        view.id = ViewIds.webView
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        private val CACHE_DIR: File =
            File(SuperappRuntime.getCacheDir(), "/cache/vkapps")
    }
}
