package com.vk.superapp.browser.ui.webview

import android.content.Context
import android.webkit.WebView
import kotlin.reflect.KClass

/**
 * The app-wide store of reusable web views: a released web view is handed out again for the same class; otherwise a
 * new one is built with the class's (Context) constructor.
 */
object WebViewStore {

    private val pool = HashMap<KClass<out WebView>, ArrayDeque<WebView>>()

    @Synchronized
    fun obtain(context: Context, type: KClass<out WebView>): WebView =
        pool[type]?.removeFirstOrNull() ?: type.java.getConstructor(Context::class.java).newInstance(context)

    @Synchronized
    fun release(instance: WebView) {
        pool.getOrPut(instance::class) { ArrayDeque() }.addLast(instance)
    }
}
