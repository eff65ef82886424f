/*
 * Connects JS bridge calls about ads to an advertisement controller and sends each call's success
 * or error back through the bridge. Most public methods first ask the bridge whether the call is
 * allowed, then check that a context, the presenter's view and the controller exist before acting.
 * Work that touches the banner UI is posted to the main thread, and the Async variants queue the
 * same work on the mobweb injection delegate while mobweb ads are ready. The presenter is shared,
 * replaceable state: it can be swapped or cleared at any time, so it is re-read at use sites
 * instead of cached. The screenActive flag gates native ad display.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import com.vk.core.extensions.optBooleanFlag
import com.vk.superapp.advertisement.AdvertisementControllerImpl
import com.vk.superapp.advertisement.AdvertismentBannerHelper
import com.vk.superapp.api.dto.ad.AdUserData
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.bridges.advertisement.AdvertisementController
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.bridges.js.features.mobweb.InjectMobWebFeature
import com.vk.superapp.browser.internal.bridges.js.features.mobweb.MobWebAdInjectionDelegate
import com.vk.superapp.browser.internal.utils.ScreenEvent
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.navigation.api.VkBridgeAnalytics
import host.BridgeHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import location.LocationDefaults
import org.json.JSONObject
import resources.StringResources

/**
 * Класс-делегат, отвечающий за логику взаимодействия между JS API и системой рекламы.
 *
 *  - вызов JS-методов показа/сокрытия баннера, их асинхронных аналогов и установки баннеров в разметку mobweb-страницы;
 *  - запуск получения рекламы на mobweb-страницу;
 *  - управление всеми областями приложения, отвечающими за показ рекламы (например, управлением баннером, за формирование параметров рекламы и т.д.).
 *
 * @property bridge мост между приложением и веб-версией, через который отправляются ответы JS-методов
 * */
class JsAdsDelegateOld(
    private val bridge: JsVkBrowserCoreBridge,
    private var presenter: BridgeHost?
) {
    /**
     * Lazily built so the mobweb delegate exists only if some path asks for it. The lambda reads
     * the presenter field on each call, so a presenter set later through setPresenter is seen by
     * the delegate. It must be declared above advertisementController, whose initializer may read
     * it.
     */
    private val mobWebDelegate: Lazy<MobWebAdInjectionDelegate> = lazy {
        MobWebAdInjectionDelegate(bridge) { presenter }
    }
    /**
     * Built during construction; if the constructor throws, the failure is swallowed and the field
     * stays null. Public methods then do nothing through safe calls or answer UNKNOWN_ERROR.
     */
    private val advertisementController: AdvertisementControllerImpl? = createAdvertisementController()
    /**
     * Computed once on first read; the block calls getFeatures, discards its result and yields
     * false.
     */
    private val adsEnabled = lazy {
        SuperAppBridge.getFeatures()
        false
    }

    /**
     * Read only by showNativeAds; toggled by deactivateScreen and activateScreen.
     */
    private var screenActive: Boolean = true

    /**
     * The mobweb callback is the injection delegate when the feature is supported, otherwise a
     * NoMobWebCallback. When supported, the controller's analytics is handed to the delegate right
     * after the controller is created.
     */
    private fun createAdvertisementController(): AdvertisementControllerImpl? {
        val host = AdvertisementHost(this)
        val advertisementLoader = AdvertisementLoader(this)
        val isMobWebFeature = InjectMobWebFeature.isSupported()
        val mobWebCallback: AdvertisementController.MobWebAdvertisementCallback = if (isMobWebFeature) {
            mobWebAdInjectionDelegate
        } else {
            NoMobWebCallback()
        }
        val controller = kotlin.runCatching {
            AdvertisementControllerImpl(host, advertisementLoader, mobWebCallback).also {
                if (InjectMobWebFeature.isSupported()) {
                    mobWebAdInjectionDelegate.setAnalytics(
                        analytics = it.analytics
                    )
                }
            }
        }.getOrNull()

        return controller
    }

    /*
    * Метод формирования параметров баннера для JS колббеков
    *
    * Возвращает Json с базовой информацией о баннере, при необходимости дополненный полем "result"
    * @param addIsBannerShown флаг возвращения информации о текущей видимости баннера
    * @param isBannerShown значение видимости баннера для поля "result"
    * */
    private fun buildBannerAdInfo(addIsBannerShown: Boolean, isBannerShown: Boolean?): JSONObject {
        // JSONObject.put returns the same object, so each branch yields the basic info, possibly
        // with "result" added. For example, isBannerShown = true gives result true whatever the
        // view says; isBannerShown = null with addIsBannerShown = true reads the overlay state, or
        // false if there is no view. A missing controller or missing basic info gives an empty
        // object.
        return advertisementController?.getBasicBannerAdInfo()?.let { basicBannerInfo ->
            when {
                isBannerShown != null -> basicBannerInfo.put("result", isBannerShown)
                addIsBannerShown -> basicBannerInfo.put(
                    "result",
                    presenter?.getView()?.getViewState()?.isShownAsOverlay() ?: false
                )

                else -> basicBannerInfo
            }

        } ?: JSONObject()
    }

    /*
    * Отправка аналитики событий баннера
    *
    * @param isFromBridge событие вызвано через JS API
    * @param event событие баннера
    */
    private fun sendBannerAdAnalytics(isFromBridge: Boolean, event: VkBridgeAnalytics.BannerAdEvent) {
        // The tracking call sits in runCatching in every branch, so a failing tracker never stops
        // the sent-marker that follows.
        when (event) {
            VkBridgeAnalytics.BannerAdEvent.TAPPED_BY_USER -> {
                val tapTracker = advertisementController?.analytics?.getTapTracker()
                // Нажатие на баннер отправляется только один раз
                if (tapTracker != null && !tapTracker.isSent()) {
                    kotlin.runCatching {
                        presenter?.getBridgeAnalytics()?.trackBannerAdEvent(event, isFromBridge, tapTracker)
                    }
                    tapTracker.markSent()
                }
            }

            // Hide events need both the analytics and its tap tracker; if either is missing,
            // nothing is tracked and onHideEventSent is not called.
            VkBridgeAnalytics.BannerAdEvent.HIDE_BY_BRIDGE,
            VkBridgeAnalytics.BannerAdEvent.HIDE_BY_USER -> {
                val analytics = advertisementController?.analytics
                val tapTracker = advertisementController?.analytics?.getTapTracker()
                if (analytics != null && tapTracker != null) {
                    kotlin.runCatching {
                        presenter?.getBridgeAnalytics()?.trackBannerAdEvent(event, isFromBridge, tapTracker)
                    }
                    analytics.onHideEventSent()
                }
            }

            else -> {
                // Without analytics the event is dropped silently.
                val analytics = advertisementController?.analytics ?: return
                kotlin.runCatching {
                    presenter?.getBridgeAnalytics()?.trackBannerAdEvent(event, isFromBridge, analytics)
                }
                analytics.onEventSent()
            }
        }
    }

    /*
    * Подготовка параметров баннера к показу при включённом флаге рекламы
    *
    * @param data параметры баннера
    */
    private fun prepareBannerData(data: BannerAdUiData): BannerAdUiData {
        // With the flag off, the data is returned as is, without normalize.
        if (!adsEnabled.value) return data
        var result = data
        // An overlay pinned to the top is turned into a resize banner. For example, OVERLAY + TOP
        // + UNSPECIFIED align becomes RESIZE in both orientations, while OVERLAY + TOP + any other
        // align becomes RESIZE in portrait and OVERLAY in landscape.
        if (result.layoutType == BannerAdUiData.LayoutType.OVERLAY
            && result.bannerLocation == BannerAdUiData.BannerLocation.TOP
        ) {
            val landscapeLayoutType = if (result.bannerAlign == BannerAdUiData.BannerAlign.UNSPECIFIED) {
                BannerAdUiData.LayoutType.RESIZE
            } else {
                BannerAdUiData.LayoutType.OVERLAY
            }
            result = result.copy(
                layoutType = BannerAdUiData.LayoutType.RESIZE,
                landscapeLayoutType = landscapeLayoutType,
                bannerLocation = BannerAdUiData.BannerLocation.TOP
            )
        }
        return BannerAdUiData.Companion.normalize(result)
    }

    private val mobWebAdInjectionDelegate
        get() = mobWebDelegate.value

    /*
    * Проверка доступности mobweb-рекламы:
    *  - поддержка встраивания на mobweb-страницы
    *  - проинициализирован ли делегат встраивания рекламы на страницу
    *
    * @return доступна ли mobweb-реклама
    */
    fun isMobWebBannerEnabled(): Boolean {
        // Short-circuit order matters: when the feature is unsupported, the lazy delegate is not
        // created.
        return InjectMobWebFeature.isSupported() && mobWebAdInjectionDelegate.isReady()
    }

    /*
    * Остановка стандартной рекламы
    */
    fun pauseBannerAd() = advertisementController?.pauseBannerAd()

    /*
    * Установка нового Presenter'а
    *
    * @param activePresenter новый Presenter
    */
    fun setPresenter(activePresenter: BridgeHost) {
        // Only the reference is replaced; the mobweb delegate and the task classes read this field
        // when they run, so they pick up the new presenter.
        presenter = activePresenter
    }

    /*
    * Освобождение ресурсов
    */
    fun release() {
        // Clearing the presenter first makes pending tasks and callbacks that re-read it find null
        // and stop or fall back to appId 0. The shared ads manager is also cleared.
        presenter = null
        advertisementController?.release()
        SuperAppBridge.getAdBridge().getAdsManager().clear()
    }

    /*
    * Возобновление стандартной рекламы
    *
    * @param context Context приложения
    */
    fun resumeBannerAd(context: Context) = advertisementController?.resumeBannerAd(context)

    /*
    * Метод установки данных динамических рекламных блоков
    */
    fun loadAds(vkAdData: AdUserData, types: List<AdvertisementType>?, config: WebAdConfig?) {
        // The data is stored even when no context is found and the method returns.
        advertisementController?.setData(vkAdData, config)
        val context = bridge.findContext()
            ?: return
        // Web ads are requested only inside the token callback, one request per type, using the
        // presenter current at callback time. Null types or no presenter means nothing is shown.
        advertisementController?.loadFacebookToken(context) {
            presenter?.let { presenter ->
                val appId = presenter.getAppId()
                types?.forEach { type ->
                    advertisementController?.showWebAd(context, appId, type, config, true, false)
                }
            }
        }
    }

    /**
     * Обновление конфигурации рекламы, если баннер показан
     */
    fun refreshAdConfiguration() {
        // Only apps whose type is 0 and whose banner is currently shown as overlay get their
        // configuration updated.
        val presenter = presenter ?: return
        val app = presenter.getApp()
        if (app?.getAppType() == 0 && presenter.getView()?.getViewState()?.isShownAsOverlay() == true) {
            val context = bridge.findContext() ?: return
            advertisementController?.updateAdConfiguration(context)
        }
    }

    /*
    * Передача AdUserId в делегат mobweb-рекламы
    */
    fun updateAdUserId() {
        // Runs only when the config enables mobweb and the feature is supported. A missing
        // presenter sends appId 0 and a null ad user id becomes an empty string.
        advertisementController?.let { controller ->
            if (controller.isMobWebEnabledInConfig() && InjectMobWebFeature.isSupported()) {
                val appId = presenter?.getAppId() ?: 0L
                val adUserId = controller.getAdUserId().orEmpty()
                mobWebAdInjectionDelegate.loadAdConfig(appId, adUserId)
            }
        }
    }

    /*
    * Проверка баннера; при доступной mobweb-рекламе задача ставится в очередь делегата
    *
    * @param adsData параметры вызова
    */
    fun checkBannerAdAsync(adsData: String?) {
        // When mobweb ads are ready the check waits in the delegate's queue; otherwise it runs at
        // once on the calling thread.
        val task = Runnable {
            checkBannerAd(adsData)
        }
        if (isMobWebBannerEnabled()) {
            mobWebAdInjectionDelegate.postTask(task)
        } else {
            task.run()
        }
    }

    /*
    * Проверка флага отображения баннера. Результат возвращается в поле "result"
    *
    * @param placement параметры вызова
    */
    fun checkBannerAd(placement: String?) {
        val method = JsApiMethodType.CHECK_BANNER_AD
        if (!bridge.isMethodCallAllowed(method, placement)) return
        val context = bridge.findContext()
        val view = presenter?.getView()
        val controller = advertisementController
        // The reply is built on the main thread, where the overlay state behind "result" is read.
        if (context != null && view != null && controller != null) {
            ThreadUtils.runOnMainThread(
                runnable = {
                    bridge.sendSuccess(
                        JsApiMethodType.CHECK_BANNER_AD,
                        buildBannerAdInfo(
                            addIsBannerShown = true,
                            isBannerShown = null
                        )
                    )
                }
            )
        } else {
            bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }

    fun checkNativeAds(params: String?) {
        val method = JsApiMethodType.CHECK_NATIVE_ADS
        if (!bridge.isMethodCallAllowed(method, params)) return
        try {
            // Malformed JSON and any exception from the code below, including hasPreloadAd, end in
            // the catch and answer INVALID_PARAMS.
            val jsonParams = JSONObject(params)
            if (!jsonParams.has("ad_format")) {
                bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }

            val typeFormat = AdvertisementType.Companion.fromString(jsonParams.getString("ad_format"))
            // use_waterfall defaults to true when absent.
            val shouldUseWaterfall = jsonParams.optBooleanFlag("use_waterfall", true)

            val context = bridge.findContext()
            val presenter = presenter
            val controller = advertisementController

            if (context != null && presenter != null && controller != null) {
                // No success reply is sent from here.
                controller.hasPreloadAd(context, presenter.getAppId(), typeFormat, shouldUseWaterfall)
            } else {
                bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR)
            }

        } catch (ex: Throwable) {
            bridge.sendError(JsApiMethodType.CHECK_NATIVE_ADS, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    fun getAds(params: String?) {
        val method = JsApiMethodType.GET_ADS
        if (!bridge.isMethodCallAllowed(method, params)) return
        val context = bridge.findContext()
        val view = presenter?.getView()
        if (context != null && view != null) {
            // Location is requested with a 3000L argument; the empty default location is passed on
            // as null so it is not used.
            val subscriber = SuperAppBridge.getLocationBridge()
                .requestLocation(context, 3000L)
                .map { location ->
                    val useLocation = if (location != LocationDefaults.emptyLocation()) location else null
                    // If building the parameters throws or yields null, an empty map is used and
                    // the ads request still goes out.
                    kotlin.runCatching {
                        AdvertismentBannerHelper.getBannerParameters(
                            context = context,
                            appId = presenter?.getAppId() ?: 0L,
                            ref = SuperAppBridge.getAuthBridge().getSession().getRef(),
                            location = useLocation
                        ) ?: emptyMap()
                    }.getOrDefault(emptyMap())
                }.flatMap(AdsResultMapper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The API answer string is parsed into a JSONObject on the main thread;
                        // errors anywhere upstream go to reportError.
                        bridge.sendSuccess(JsApiMethodType.GET_ADS, JSONObject(it))
                    },
                    {
                        bridge.reportError(method, it)
                    }
                )

            // Ties the subscription's lifetime to the screen of this view.
            ScreenEvent.disposeWith(subscriber, view)
        } else {
            bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }

    /**
     * Same queuing rule as checkBannerAdAsync.
     */
    fun hideBannerAdAsync(placement: String?) {
        val task = Runnable {
            hideBannerAd(placement)
        }
        if (isMobWebBannerEnabled()) {
            mobWebAdInjectionDelegate.postTask(task)
        } else {
            task.run()
        }
    }

    /*
    * Вызов скрытия баннера
    *
    * @param placement аргументы скрытия баннера
    */
    fun hideBannerAd(placement: String?) {
        val method = JsApiMethodType.HIDE_BANNER_AD
        if (!bridge.isMethodCallAllowed(method, placement)) return
        val context = bridge.findContext()
        val view = presenter?.getView()
        val controller = advertisementController
        if (context != null && view != null && controller != null) {
            // Only an explicit false takes this path; a null view state falls through to hiding. A
            // running auto-update is stopped before replying that the banner is not shown.
            if (view.getViewState()?.isShownAsOverlay() == false) {
                if (controller.isBannerAutoUpdateStarted()) controller.hideBannerAd()
                bridge.sendErrorData(
                    method,
                    VkAppsErrors.Client.CUSTOM_ERROR.createError(
                        customDescription = context.getString(StringResources.banner_not_shown)
                    )
                )
                return
            }
            // Hiding, the visibility update, the analytics and the reply all run in this order on
            // the main thread. The controller and presenter are re-read there, since they may have
            // changed. The reply's "result" is set to true.
            ThreadUtils.runOnMainThread(
                runnable = {
                    advertisementController?.hideBannerAd()
                    presenter?.getView()?.getViewState()?.updateBannerVisibility()
                    sendBannerAdAnalytics(true, VkBridgeAnalytics.BannerAdEvent.HIDE_BY_BRIDGE)
                    bridge.sendSuccess(
                        JsApiMethodType.HIDE_BANNER_AD,
                        buildBannerAdInfo(
                            addIsBannerShown = false,
                            isBannerShown = true
                        )
                    )
                }
            )
        } else {
            bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }

    /**
     * Встаивание mobweb-рекламы в публикуемую страницу
     *
     * @param mobWebAdInfo строка для создания DTO
     */
    fun injectMobWebAd(mobWebAdInfo: String?) {
        // When the feature is unsupported the call is ignored and no reply is sent.
        if (InjectMobWebFeature.isSupported()) {
            mobWebAdInjectionDelegate.handleJsAction(mobWebAdInfo)
        }
    }

    /**
     * Обновление данных встроенной mobweb-рекламы
     *
     * @param data данные под рекламу
     */
    fun updateMobWebAd(data: String?) {
        // Ignored with no reply when the feature is unsupported.
        if (InjectMobWebFeature.isSupported()) {
            mobWebAdInjectionDelegate.handleLoadData(data)
        }
    }

    /**
     * Same queuing rule as checkBannerAdAsync.
     */
    fun showBannerAdAsync(params: String?) {
        val task = Runnable {
            showBannerAd(params)
        }
        if (isMobWebBannerEnabled()) {
            mobWebAdInjectionDelegate.postTask(task)
        } else {
            task.run()
        }
    }

    /*
    * Показ стандартного баннера
    *
    * @param params аргументы показа баннера
    */
    fun showBannerAd(params: String?) {
        val method = JsApiMethodType.SHOW_BANNER_AD
        if (!bridge.isMethodCallAllowed(method, params)) return
        val context = bridge.findContext()
        // The last show time and the pause are compared with System.currentTimeMillis, so both are
        // in milliseconds.
        val lastShowTimestamp = SuperAppBridge.getAdBridge().getAdsManager().getBannerLimits()
            .getLastShowTime(presenter?.getAppId())
        val config = presenter?.getApp()?.getAdConfig()
        val adLimits = SuperAppBridge.getAdBridge().getAdsManager().getBannerLimits().getPauseConfig(config)
        val pauseDuration = adLimits?.getPauseDuration() ?: 0
        // For example, last show 10_000, pause 5_000: at 13_000 the gap is 3_000 < 5_000, so the
        // limit is reached; at 16_000 the show is allowed.
        val showLimitReached = System.currentTimeMillis() - lastShowTimestamp < pauseDuration
        val allowedAdTypes = SuperAppBridge.getAdBridge().getAdsManager().getBannerLimits().getAllowedAdTypes(config)
        val view = presenter?.getView()
        if (context != null && view != null) {
            val viewState = view.getViewState()
            // Checks run in this order, first match wins: banner already shown, no limits config
            // (CONNECTION_LOST), no allowed ad types (USER_DENIED), pause not elapsed. A pause of
            // 0 never blocks.
            if (viewState?.isShownAsOverlay() == true) {
                bridge.sendErrorData(
                    method,
                    VkAppsErrors.Client.CUSTOM_ERROR.createError(
                        customDescription = context.getString(StringResources.banner_already_shown)
                    )
                )
                return
            }
            when {
                adLimits == null ->
                    bridge.sendError(method, VkAppsErrors.Client.CONNECTION_LOST)

                allowedAdTypes.isEmpty() ->
                    bridge.sendError(method, VkAppsErrors.Client.USER_DENIED)

                pauseDuration != 0 && showLimitReached ->
                    bridge.sendError(method, VkAppsErrors.Client.LIMIT_REACHED)

                else -> kotlin.runCatching {

                    // Null or empty params use the default banner data; otherwise a parse failure
                    // is caught by onFailure below and answered with INVALID_PARAMS.
                    val adParams = if (!params.isNullOrEmpty()) {
                        BannerAdUiData.Companion.fromJson(JSONObject(params)).let { params ->
                            // Если флаг отключен и пришли данные для настроек на прижатие баннера сверху,
                            // то стоит перезаписать данные и показать вместо этого resize
                            if (!adsEnabled.value
                                && params.layoutType == BannerAdUiData.LayoutType.OVERLAY
                                && params.bannerLocation == BannerAdUiData.BannerLocation.TOP
                            ) {
                                val landscapeLayoutType = if (params.bannerAlign == BannerAdUiData.BannerAlign.UNSPECIFIED) {
                                    BannerAdUiData.LayoutType.RESIZE
                                } else {
                                    BannerAdUiData.LayoutType.OVERLAY
                                }
                                params.copy(
                                    layoutType = BannerAdUiData.LayoutType.RESIZE,
                                    landscapeLayoutType = landscapeLayoutType,
                                    bannerLocation = BannerAdUiData.BannerLocation.TOP
                                )
                            } else {
                                params
                            }
                        }
                    } else {
                        BannerAdUiData.Companion.getDefault()
                    }
                    // runCatching is inline, so these returns leave showBannerAd after the error
                    // is sent. A top banner is refused if the presenter forbids it or if the view
                    // already has one.
                    if (presenter?.isTopBannerForbidden() == true && adParams.bannerLocation == BannerAdUiData.BannerLocation.TOP) {
                        bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS)
                        return
                    }
                    if (adParams.bannerLocation == BannerAdUiData.BannerLocation.TOP) {
                        if (presenter?.getView()?.hasTopBanner() == true) {
                            bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS)
                            return
                        }
                    }

                    // With the flag on, a resize banner may not carry an explicit alignment.
                    if (adsEnabled.value
                        && adParams.layoutType == BannerAdUiData.LayoutType.RESIZE
                        && adParams.bannerAlign != BannerAdUiData.BannerAlign.UNSPECIFIED
                    ) {
                        bridge.sendError(method, VkAppsErrors.Client.INVALID_PARAMS)
                        return
                    }
                    // The task re-reads the view and the controller on the main thread and sends
                    // the reply from the load callback.
                    ThreadUtils.runOnMainThread(
                        runnable = ShowBannerAdTask(this@JsAdsDelegateOld, adParams, context)
                    )
                }.onFailure {
                    bridge.sendError(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.INVALID_PARAMS)
                }
            }
        } else {
            bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }

    /*
    * Запрос на показ нативного рекламного блока
    *
    * @param params аргументы показа блока
    */
    fun showNativeAds(params: String?) {
        val method = JsApiMethodType.SHOW_NATIVE_ADS
        if (!bridge.isMethodCallAllowed(method, params)) return
        // Native ads are refused with INACTIVE_SCREEN while the screen is deactivated or while
        // mobweb ads are ready.
        if (screenActive && !isMobWebBannerEnabled()) {
            kotlin.runCatching {
                val jsonParams = JSONObject(params)
                if (!jsonParams.has("ad_format")) {
                    bridge.sendError(method, VkAppsErrors.Client.MISSING_PARAMS)
                } else {
                    val typeFormat = AdvertisementType.Companion.fromString(jsonParams.getString("ad_format"))
                    // use_waterfall defaults to true when absent.
                    val shouldUseWaterfall = jsonParams.optBooleanFlag("use_waterfall", true)
                    // The context may be null here; the task checks it on the main thread and
                    // answers UNKNOWN_ERROR if so.
                    val context = bridge.findContext()
                    ThreadUtils.runOnMainThread(
                        runnable = ShowNativeAdsTask(context, this@JsAdsDelegateOld, typeFormat, shouldUseWaterfall)
                    )
                }
            }.onFailure {
                bridge.sendError(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.INVALID_PARAMS)
            }
        } else {
            bridge.sendError(method, VkAppsErrors.Client.INACTIVE_SCREEN)
        }
    }

    fun deactivateScreen() {
        screenActive = false
    }

    fun activateScreen() {
        screenActive = true
    }

    /**
     * The flatMap step of getAds: turns the banner parameter map into the ads API request.
     */
    private object AdsResultMapper : (Map<String, String>) -> Observable<String> {
        override fun invoke(params: Map<String, String>): Observable<String> =
            SuperAppBridge.getApiProvider().getAdsApi().getAds(params)
    }

    /**
     * Логика получения, показа и управления баннером.
     *
     * @param delegate делегат стандартной рекламы
     * @param adInfo параметры баннера
     * @param context Context приложения
     * */
    private class ShowBannerAdTask(
        private val delegate: JsAdsDelegateOld,
        private val adInfo: BannerAdUiData,
        private val context: Context
    ) : () -> Unit {
        /**
         * If the view or the controller is gone by the time this runs, it returns without sending
         * any reply.
         */
        override fun invoke() {
            // The view is captured once, so the banner callbacks below act on this view even if
            // the presenter changes later.
            val view = delegate.presenter?.getView() ?: return
            val controller = delegate.advertisementController ?: return
            // The banner data goes through prepareBannerData only when the banner view is added,
            // and overlay banners are cached. Success is reported from loadCallback with "result"
            // true; load errors go to reportError.
            controller.loadBannerAd(
                context = context,
                appId = delegate.presenter?.getAppId() ?: 0L,
                refer = SuperAppBridge.getAuthBridge().getSession().getRef(),
                loadCallback = {
                    delegate.bridge.sendSuccess(
                        JsApiMethodType.SHOW_BANNER_AD,
                        delegate.buildBannerAdInfo(
                            addIsBannerShown = false,
                            isBannerShown = true
                        )
                    )
                },
                errorCallback = { error ->
                    delegate.bridge.reportError(JsApiMethodType.SHOW_BANNER_AD, error)
                },
                showAutoUpdateBanner = { needShowBanner ->
                    view.getViewState()?.updateBannerVisibility(needShowBanner)
                },
                addBannerView = { bannerView ->
                    view.getPresenterView().getContainerView().addBannerView(
                        context = context,
                        bannerView = bannerView,
                        bannerData = delegate.prepareBannerData(adInfo),
                        screenBackground = view.getBackgroundColor(),
                        uniqueId = delegate.presenter?.getAppId(),
                        launchParams = delegate.presenter?.getApp()
                    )
                },
                shouldCacheBanner = adInfo.layoutType == BannerAdUiData.LayoutType.OVERLAY
            )
        }
    }

    /**
     * Логика получения, сохранения и показа нативной рекламы.
     *
     * @param context Context приложения
     * @param delegate делегат стандартной рекламы
     * @param advertisementType тип рекламы к показу
     * @param useWaterfall использовать ли композитные рекламные блоки в выдаче
     * */
    private class ShowNativeAdsTask(
        private val context: Context?,
        private val delegate: JsAdsDelegateOld,
        private val advertisementType: AdvertisementType,
        private val useWaterfall: Boolean
    ) : () -> Unit {
        /**
         * Checks run in order: missing context gives UNKNOWN_ERROR, a banner shown as overlay
         * gives INACTIVE_SCREEN, and a missing controller gives UNKNOWN_ERROR. A null overlay
         * state counts as not shown.
         */
        override fun invoke() {
            if (context == null) {
                delegate.bridge.sendError(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.UNKNOWN_ERROR)
                return
            }

            val isFullScreen = delegate.presenter?.getView()?.getViewState()?.isShownAsOverlay()

            if (isFullScreen == true) {
                delegate.bridge.sendError(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.INACTIVE_SCREEN)
                return
            }

            // No success reply is sent here; only errors reported through errorCallback reach the
            // bridge.
            delegate.advertisementController?.let { controller ->
                controller.showNativeAd(
                    context = context,
                    appId = delegate.presenter?.getAppId() ?: 0L,
                    refer = SuperAppBridge.getAuthBridge().getSession().getRef(),
                    advertisementType = advertisementType,
                    errorCallback = { delegate.bridge.reportError(JsApiMethodType.SHOW_NATIVE_ADS, it) },
                    useWaterfall = useWaterfall
                )
            } ?: delegate.bridge.sendError(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }
}
