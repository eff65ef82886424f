/*
 * Implements the pool contract by forwarding obtain and release to the shared WebViewStore,
 * keeping no state of its own.
 */
package browser.webview

import android.content.Context
import android.webkit.WebView
import com.vk.superapp.browser.ui.webview.WebViewStore
import webviews.WebViewPool
import kotlin.reflect.KClass

class WebViewFactory2 : WebViewPool {
    override fun obtain(context: Context, type: KClass<out WebView>): WebView {
        return WebViewStore.obtain(context, type)
    }

    override fun release(instance: WebView) {
        WebViewStore.release(instance)
    }
}
