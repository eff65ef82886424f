/*
 * Connects a mini app's fullscreen mob-web advertising between JavaScript and a lazily created
 * MobWebEngine. Config loading combines the account's user id with the app's ad config, which is
 * validated to have slots and cached for one app, then injects a script built from both into the
 * presenter's view. JS actions and load data are parsed and forwarded as engine events, and parse
 * failures are logged and dropped. Analytics and posted tasks also go through the engine, which is
 * created on the first call to any method except loadAdConfig.
 */
package com.vk.superapp.browser.internal.bridges.js.features.mobweb

import browser.BrowserPresenter
import com.vk.superapp.api.dto.app.ConfigItem
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.bridges.advertisement.AdvertisementAnalytics
import com.vk.superapp.bridges.advertisement.AdvertisementController
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge
import com.vk.superapp.browser.internal.bridges.js.features.mobweb.engine.MobWebEngine
import com.vk.superapp.browser.internal.bridges.js.features.mobweb.engine.MobWebEngineEvent
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject

internal class MobWebAdInjectionDelegate(
    private val bridge: JsVkBrowserCoreBridge,
    private val presenterProvider: () -> BrowserPresenter?
) : AdvertisementController.MobWebAdvertisementCallback {

    private val engine by lazy {
        MobWebEngine(bridge, presenterProvider)
    }

    private val configCache by lazy {
        AdConfigCache()
    }

    fun loadAdConfig(appId: Long, userId: String) {
        // Returns before reaching the cache, so an earlier load still in flight is not disposed.
        if (appId == 0L || userId.isEmpty()) {
            WebLogger.logWarning("[fullscreen_ad]: app advertisement config loading failed - invalid args")
            return
        }
        configCache.load(
            appId,
            userId,
            onSuccess = { params ->
                presenterProvider()?.view?.injectScript(InjectMobWebFeature.buildScript(params))
            },
            onError = InitErrorLogger::logError
        )
    }

    fun isReady(): Boolean = engine.isReady()

    fun handleJsAction(data: String?) {
        val dataJson = data
        if (dataJson.isNullOrEmpty()) {
            WebLogger.logError("[fullscreen_ad]: action is empty")
            return
        }
        try {
            val json = JSONObject(dataJson)
            // getString throws when "type" is missing, which the catch below logs; unknown types
            // are ignored.
            when (json.getString("type")) {
                "ad_click" -> engine.handle(MobWebEngineEvent.AdClick)
                "close" -> engine.handle(MobWebEngineEvent.Close)
            }
        } catch (e: Exception) {
            WebLogger.logError("[fullscreen_ad]: action parsing error - $e")
        }
    }

    fun handleLoadData(data: String?) {
        runCatching { LoadParams.parse(data) }
            .getOrElse { e ->
                WebLogger.logError("[fullscreen_ad]: error while parsing load data - $e")
                // This return exits handleLoadData itself through the inline getOrElse, so the
                // engine gets no event after a parse failure.
                return
            }
            .run { engine.handle(MobWebEngineEvent.LoadData(this)) }
    }

    override fun setAnalytics(analytics: AdvertisementAnalytics) {
        engine.setAnalytics(analytics)
    }

    fun postTask(task: Runnable) {
        engine.handle(MobWebEngineEvent.RunTask(task))
    }

    private object InitErrorLogger {
        fun logError(throwable: Throwable) {
            WebLogger.logError("[fullscreen_ad]: error occurred while init script: $throwable")
        }
    }

    private class AdConfigCache {
        /**
         * Holds the app id with its config, so only one app's config is kept and each successful
         * fetch replaces it.
         */
        private var cachedConfig: Pair<Long, ConfigItem>? = null
        private var disposable: Disposable? = null

        // The cached config is reused only for the app it was loaded for
        private fun findCached(appId: Long): MaybeSource<ConfigItem> =
            cachedConfig?.takeIf { appId == it.first }?.second?.run(Maybe::just) ?: Maybe.empty()

        private fun storeConfig(pair: Pair<Long, ConfigItem>) {
            cachedConfig = pair
        }

        /**
         * Maybe.defer reads the cache when subscribed, not when built; cached configs are
         * validated again, and a fetched config is stored only after validation passes.
         */
        private fun fetchConfig(appId: Long): Single<ConfigItem> =
            Maybe.defer { findCached(appId) }
                .switchIfEmpty(SuperAppBridge.api().app().getAppConfig(appId))
                .flatMap(ConfigValidator::validate)
                .doOnSuccess { config -> storeConfig(appId to config) }

        fun load(
            appId: Long,
            userId: String,
            onSuccess: (InjectMobWebFeature.ScriptParams) -> Unit,
            onError: (Throwable) -> Unit
        ) {
            // Disposing the previous load keeps a stale result from calling onSuccess after a
            // newer request.
            disposable?.dispose()
            disposable = SuperAppBridge.auth().session().account().getUserId()
                .zipWith(fetchConfig(appId)) { user, config ->
                    val currentUserId = checkNotNull(user)
                    val adConfigData = config.adConfig
                    val slots = adConfigData?.slotIds ?: emptyList()
                    // Without an ad config this gives no slots and a zero timeout, though validate
                    // already rejects configs with no slots.
                    val timeout = adConfigData?.timeoutMs ?: 0
                    val adNetworkUrl = adConfigData?.url
                    // Carries both the session's user id and the userId passed to loadAdConfig.
                    InjectMobWebFeature.ScriptParams(
                        currentUserId,
                        appId,
                        userId,
                        config.configId,
                        config.sign,
                        config.signTimestamp,
                        slots,
                        timeout,
                        adNetworkUrl,
                        config.isTestMode
                    )
                }
                .subscribe(onSuccess, onError)
        }

        private object ConfigValidator {
            /**
             * Succeeds only for a non-null, non-empty slot list; otherwise the error stops the
             * chain, so the config is neither cached nor injected.
             */
            fun validate(config: ConfigItem): Single<ConfigItem> =
                config.adConfig?.slotIds?.isNotEmpty()
                    ?.takeIf { it }
                    ?.run { Single.just(config) }
                    ?: Single.error(IllegalStateException("Mob web config is empty"))
        }
    }
}
