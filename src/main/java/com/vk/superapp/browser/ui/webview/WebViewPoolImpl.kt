package com.vk.superapp.browser.ui.webview

import android.content.Context
import android.webkit.WebView
import java.util.concurrent.ExecutorService
import kotlin.reflect.KClass
import webviews.WebViewPool

/**
 * A pool of web views: a released web view is handed out again for the same class; otherwise a new one is built with the
 * class's (Context) constructor. The executor is the kit's browser executor, kept as handed over.
 */
class WebViewPoolImpl(private val executor: ExecutorService) : WebViewPool {

    private val pool = HashMap<KClass<out WebView>, ArrayDeque<WebView>>()

    @Synchronized
    override fun obtain(context: Context, type: KClass<out WebView>): WebView =
        pool[type]?.removeFirstOrNull() ?: type.java.getConstructor(Context::class.java).newInstance(context)

    @Synchronized
    override fun release(instance: WebView) {
        pool.getOrPut(instance::class) { ArrayDeque() }.addLast(instance)
    }
}
