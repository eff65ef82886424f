package appstate

import com.vk.superapp.browser.internal.cache.AppCache

/**
 * The cached state of the open mini app, as its full-screen video handler sees it.
 */
internal interface AppCacheHolder {

    /** Whether the mini app's view is kept in the cache. */
    fun isCached(): Boolean

    /** Keeps [settings], the full-screen view and its callback, with the cached state. */
    fun setChromeSettings(settings: AppCache.ChromeSettings)
}
