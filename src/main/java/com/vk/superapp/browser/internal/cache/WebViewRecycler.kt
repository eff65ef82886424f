package com.vk.superapp.browser.internal.cache

import android.webkit.WebView
import app.browser.AppBrowserPresenter
import cache.AppCacheHolder
import com.vk.superapp.bridges.SuperappBridges.superappUiRouter
import com.vk.superapp.browser.internal.bridges.js.JavascriptInterface2
import com.vk.superapp.ext.unlinkView
import app.insets.SystemBarsState
import miniapp.launch.LaunchParams
import webviews.WebViewPool

/**
 * Wraps WebView component into the state object that allows to correctly
 * retrieve itself from cache at presenter startup and recycle at destroy
 */
internal open class WebViewRecycler(private val webViewPool: WebViewPool, private val appCache: AppCache, private val data: LaunchParams) : AppCacheHolder, AppCache.Recyclable {

    override val view: WebView? get() = appCache.webView
    override val jsBridge: JavascriptInterface2 get() = appCache.js
    override val layerType: Int? get() = appCache.layerType
    override val bannerAdShown: Boolean get() = appCache.isBannerAdShowed
    /**
     * App launches are always retrievable; other launch kinds are retrievable only when
     * isCacheable.
     */
    override val dataRetrievable get() = if (data is LaunchParams.App || data.isCacheable) true else false
    override val hasFragment: Boolean
        get() {
            val lastLoadedUrl = appCache.lastLoadedUrl
            return !lastLoadedUrl.isNullOrBlank()
        }

    override val systemBarsState: SystemBarsState?
        get() = appCache.systemBarsState

    override var chromeSettings: AppCache.ChromeSettings
        get() = appCache.chromeSettings
        set(settings) {
            appCache.chromeSettings = settings
        }

    override var isDevConsoleShowed: Boolean
        get() = appCache.isDevConsoleShowed
        set(value) {
            appCache.isDevConsoleShowed = value
        }

    override var retrievedFromCache: Boolean = false

    private var recycled = false

    init {
        // A recycler registers itself only when no URL has been loaded yet. Otherwise
        // attachPresenter takes ownership.
        if (!hasFragment) {
            appCache.recycler = this
        }
    }

    override fun updateSystemBarsState(systemBarsState: SystemBarsState) {
        appCache.systemBarsState = systemBarsState
    }

    override fun setFragment(fragment: String?) {
        appCache.fragment = fragment
    }

    override fun setLastLoadedUrl(url: String?) {
        appCache.lastLoadedUrl = url
    }

    /**
     * Returns a non-cached WebView to the pool and destroys its bridge;
     * a cached WebView is only unlinked when no view is attached
     */
    override fun release() {
        // Guards against double release, which would recycle the same WebView twice or destroy the
        // bridge twice.
        if (!recycled) {
            recycled = true
            if (!appCache.cached) {
                appCache.webView?.let { webViewPool.release(it) }
                appCache.js.getBridge().destroy()
            } else {
                // A cached view stays attached while the router still shows an attached view.
                if (superappUiRouter.getAttachedView() == null) {
                    appCache.webView?.unlinkView()
                }
            }
        }
    }

    override fun attachPresenter(presenter: AppBrowserPresenter) {
        // A different recycler holds this cache, so it is released first. For a cached view this
        // recycler is then released, which unlinks the view, before the bridge is moved to the new
        // presenter.
        if (appCache.recycler != this) {
            appCache.recycler?.release()
            appCache.recycler = null

            if (appCache.cached) release()
            appCache.js.getBridge().attachTo(presenter)
        }

        // Reset so that the next release works again after a re-attach.
        this.recycled = false
        appCache.recycler = this
    }
}
