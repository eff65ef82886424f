package app.browser

import app.analytics3.SessionListener
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.superapp.base.js.bridge.JsBridgePresenter

/**
 * Presenter of an opened mini app as the browser screen, its menus and bridge features see it:
 * the bridge presenter plus the app's identity, menu flags and favourites state.
 */
interface AppBrowserPresenter : JsBridgePresenter {
    /** Id of the opened app. */
    fun getAppId(): Long

    /** The opened app; throws when none is set yet. */
    fun requireApp(): WebApiApplication

    /** The opened app, or null when none is set yet. */
    fun getAppOrNull(): WebApiApplication?

    /** The app loaded for the browser screen, or null before it is known. */
    val webApp: WebApiApplication?

    fun isGame(): Boolean

    fun canChangeFavorites(): Boolean

    fun isInFavorites(): Boolean

    fun isLauncherApp(): Boolean

    fun isMenuEnabled(): Boolean

    fun isMenuAtStartAllowed(): Boolean

    fun isMenuHintForced(): Boolean

    fun hasSimpleErrorMenu(): Boolean

    val isActionEnabled: Boolean

    val notificationsEnabled: Boolean

    val isNightMode: Boolean

    /** Told whether adding the app's shortcut succeeded; null when nobody listens. */
    val sessionListener: SessionListener?
}
