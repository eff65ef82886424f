package webview

import android.content.Context
import android.webkit.WebView
import webviews.WebViewPool
import kotlin.reflect.KClass

/**
 * The plain web view source: every obtain builds a new view of the asked class, and a released
 * view is destroyed rather than kept.
 */
class WebViewFactory : WebViewPool {

    override fun obtain(context: Context, type: KClass<out WebView>): WebView =
        type.java.getConstructor(Context::class.java).newInstance(context)

    override fun release(instance: WebView) {
        instance.destroy()
    }
}
