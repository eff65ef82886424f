/*
 * Chooses between a plain WebView and a nested vertically scrolling one. When neither nesting nor
 * nested scroll is requested it defers to the base factory; otherwise it takes the nested type
 * from the pool.
 */
package browser.webview

import android.content.Context
import android.webkit.WebView
import app.util.AppLogger
import com.vk.superapp.SuperappRuntime
import com.vk.superapp.ui.VkNestedVerticalWebView
import webviews.WebViewPool
import java.io.File

open class NestedWebViewFactory(
    private val context: Context,
    private val isNested: Boolean,
    private val supportsNestedScroll: Boolean,
    private val webViewPool: WebViewPool
) : BaseWebViewFactory(context, webViewPool) {

    companion object {
        private val CACHE_DIR: File =
            File(SuperappRuntime.getCacheDir(), "/cache/vkapps")
    }

    override fun create(): WebView? {
        if (isNested.not() && supportsNestedScroll.not()) return super.create()
        return try {
            // The nested view bypasses configure, so it gets no id, overscroll or background setup
            // here; pool failures are logged and yield null.
            webViewPool.obtain(context, VkNestedVerticalWebView::class)
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }
}
