package webviews

import android.content.Context
import android.webkit.WebView
import kotlin.reflect.KClass

/**
 * Hands out web views of a given class and takes them back for reuse.
 */
interface WebViewPool {
    fun obtain(context: Context, type: KClass<out WebView>): WebView
    fun release(instance: WebView)
}
