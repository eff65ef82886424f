/*
 * Records the WebView's full-screen custom view and its callback in the app cache state and
 * notifies the lifecycle listener. It does this only while the state is cached, and otherwise both
 * calls do nothing.
 */
package com.vk.superapp.browser.internal.utils

import android.view.View
import android.webkit.WebChromeClient
import appstate.AppCacheHolder
import com.vk.superapp.browser.internal.cache.AppCache
import com.vk.superapp.browser.ui.callback.BrowserLifecycleListener

internal class VideoFullScreenHandler(
    private val state: AppCacheHolder,
    private val videoFullScreenCallback: BrowserLifecycleListener
) : FullScreenCallback {

    override fun onShowCustomView(view: View?, customViewCallback: WebChromeClient.CustomViewCallback?) {
        if (!state.isCached()) return
        // Show stores the view with its callback and then calls onReady. Hide stores two nulls and
        // then calls onPrepare.
        state.setChromeSettings(AppCache.ChromeSettings(view, customViewCallback))
        videoFullScreenCallback.onReady()
    }

    override fun onHideCustomView() {
        if (!state.isCached()) return
        state.setChromeSettings(AppCache.ChromeSettings(null, null))
        videoFullScreenCallback.onPrepare()
    }
}
