package com.vk.superapp.bridges

import com.vk.superapp.SuperappRuntime
import com.vk.superapp.core.SuperappConfig
import optionalbridges.OptionalBridge

/**
 * Точки доступа к мостам superapp.
 */
public object SuperappBridges {

    /**
     * Методы UI
     */
    public lateinit var superappUi: WebViewBridge

    /**
     * Методы работы с изображениями
     */
    public lateinit var superappImage: SharingBridge

    /**
     * Методы навигации между экранами
     */
    public lateinit var superappUiRouter: SuperappUiRouterBridge

    /**
     * Методы API
     */
    public lateinit var superappApi: SuperappApiProvider

    /**
     * Методы, ответственные за работу с авторизацией
     */
    public lateinit var superappAuth: ConnectAuthBridge

    /**
     * Методы для Google pay транзакций
     */
    public lateinit var superappGooglePayTransactionsBridge: SuperappGooglePayTransactionsBridge

    /**
     * Методы для Google pay токенизации бесконтактных платежей
     */
    public lateinit var superappGooglePayTapAndPayBridge: SuperappGooglePayTapAndPayBridge

    /**
     * Методы, отвечающие за трекинг аналитических событий
     */
    public lateinit var superappAnalytics: SuperappAnalyticsBridge

    /**
     * Методы, отвечающие за работу со ссылками
     */
    public lateinit var superappLinksBridge: WebAppBridge

    /**
     * Методы, отвечающие за загрузку qr кодов
     */
    public lateinit var superappSvgQrBridge: DrawableLoaderBridge

    /**
     * Reading any lateinit bridge here before the host assigns it throws
     * UninitializedPropertyAccessException, so the host must set them all at startup before any
     * call.
     */
    public lateinit var superappHostBridge: LocationBridge

    /**
     * Методы, отвечающие за работу с рекламой
     */
    public lateinit var superappAdBridge: AdBridge

    /**
     * Методы, отвечающиее за загрузку Lottie анимаций
     */
    public lateinit var superappLottieBridge: ImageLoaderBridge

    /**
     * Методы работы с покупками
     */
    public lateinit var superappPurchasesBridge: SuperappPurchasesBridge
    /**
     * These vals are fixed at null and cannot be reassigned, so callers always get null and must
     * handle the absent case.
     */
    public val superappAlignmentDefaults: AlignmentDefaults? = null
    public val superappAlbumsAnalyticsTracker: AlbumsAnalyticsTracker? = null
    public val superappAppInitializer: AppInitializer? = null
    public lateinit var superappHostService: StoryBridge

    /**
     * Методы работы с шорткатами launcher-а
     */
    public lateinit var superappShortcutBridge: AppLauncherBridge

    /**
     * Методы управления нативными экранами superapp
     */
    public lateinit var superappInternalUi: InternalUiBridge

    /**
     * Методы управления нативными мини апп
     */
    public lateinit var superappInternalMiniApps: InternalMiniAppsBridge

    /**
     * Like the other nullable vals, this is always null; callers need a fallback path.
     */
    public val superappVisibilityDumpProvider: VisibilityDumpProvider? = null
    public val superappOptionalBridge: OptionalBridge? = null

    public fun api(): SuperappApiProvider = superappApi

    public fun auth(): ConnectAuthBridge = superappAuth

    public fun analytics(): SuperappAnalyticsBridge = superappAnalytics

    /** The kit's UI settings, as the kit was set up with them. */
    public fun getUiConfig(): SuperappConfig.UiConfig = SuperappRuntime.getUiConfig()
}
