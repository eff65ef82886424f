package cache

import android.webkit.WebView
import app.browser.AppBrowserPresenter
import app.insets.SystemBarsState
import com.vk.superapp.browser.internal.bridges.js.JavascriptInterface2
import com.vk.superapp.browser.internal.cache.AppCache

/**
 * A mini app's web view, its JS interface and its last state, kept so a presenter started later
 * can take them over instead of loading the app again.
 */
internal interface AppCacheHolder {
    val view: WebView?
    val jsBridge: JavascriptInterface2
    val layerType: Int?
    val bannerAdShown: Boolean

    /** Whether a presenter may take the cached state over. */
    val dataRetrievable: Boolean

    /** Whether a page has been loaded into the cached view. */
    val hasFragment: Boolean
    val systemBarsState: SystemBarsState?
    var chromeSettings: AppCache.ChromeSettings
    var isDevConsoleShowed: Boolean
    var retrievedFromCache: Boolean

    fun updateSystemBarsState(systemBarsState: SystemBarsState)

    fun setFragment(fragment: String?)

    fun setLastLoadedUrl(url: String?)

    /** Gives the cached view and bridge up. */
    fun release()

    /** Hands the cached view and bridge to [presenter]. */
    fun attachPresenter(presenter: AppBrowserPresenter)
}
