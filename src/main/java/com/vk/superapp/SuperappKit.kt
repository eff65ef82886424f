/*
 * Starts the superapp SDK once per process. initWithDefaultBridges fills in fallback external
 * bridges through ExternalBridgesBuilder and passes them to initWithBridges, which does the real
 * startup while holding a lock on the SuperappKit object. On the calling thread, startup sets the
 * app context, calls SuperappKitCommon.initialize with the config and bridges, initializes the
 * auth library, and installs process-wide hooks such as the crash handler and the image view
 * factory. Tracer, logs, anonymous features and auth callbacks run later, either as coroutines on
 * CoroutineScopes.scope or as tasks on the background executor; StatsLauncher.isEnabled() picks
 * the path each time. Perf timer and tracer calls are wrapped in runCatching, so their failures do
 * not stop startup.
 */
package com.vk.superapp

import android.app.Application
import android.os.Build
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.multiaccount.MultiAccountToggles
import com.vk.auth.oauth.UserAgentProvider2
import com.vk.core.util.AppContextHolder
import com.vk.core.util.CoreLazy
import com.vk.core.util.ScreenUtils
import com.vk.imageloader.view.DefaultImageViewBridge
import com.vk.imageloader.view.ImageViewBridgeFactory
import com.vk.superapp.advertisement.bridges.DefaultSuperappAdBridge
import com.vk.superapp.analytics.MyTrackerAnalytics
import com.vk.superapp.analytics.MyTrackerAnalyticsConfig
import com.vk.superapp.analytics.NoOpSuperAppAnalytics
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.AdBridge
import com.vk.superapp.bridges.AppLauncherBridge
import com.vk.superapp.bridges.DefaultSuperappBridgeProvider
import com.vk.superapp.bridges.DefaultSuperappApiProvider
import com.vk.superapp.bridges.DefaultSuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.DefaultSuperappImageLoaderBridge
import com.vk.superapp.bridges.DefaultSuperappNoOpBridge
import com.vk.superapp.bridges.DefaultSuperappEmptyBridge
import com.vk.superapp.bridges.DefaultSuperappPurchasesBridge
import com.vk.superapp.bridges.DefaultSuperappShortcutBridge
import com.vk.superapp.bridges.DefaultSuperappUrlBridge
import com.vk.superapp.bridges.DefaultSuperappVkPayBridge
import com.vk.superapp.bridges.DefaultSuperappWidgetBridge
import com.vk.superapp.bridges.DefaultConnectAuthBridge
import com.vk.superapp.bridges.DrawableLoaderBridge
import com.vk.superapp.bridges.ImageLoaderBridge
import com.vk.superapp.bridges.LocationBridge
import com.vk.superapp.bridges.StoryBridge
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappApiProvider
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.SuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.ConnectAuthBridge
import com.vk.superapp.bridges.WebAppBridge
import com.vk.superapp.bridges.image.GlideImageViewBridge
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.logs.LogsManager
import com.vk.superapp.perf.time.PerfTimer
import com.vk.superapp.perf.tracer.PerfTracer
import com.vk.superapp.perf.tracer.TrackerKey
import com.vk.superapp.stats.SuperappSessionStat
import com.vk.toggle.anonymous.SakFeatures
import crash.CrashHandler
import app.features2.AnonymousFeatureInitializer
import app.features2.FeatureManagerState
import internal.DefaultInternalMiniAppsBridge
import internal.DefaultInternalUiBridge
import com.vk.superapp.bridges.InternalMiniAppsBridge
import com.vk.superapp.bridges.InternalUiBridge
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.launch
import lego.screen.LegoScreenGate
import ru.ok.tracer.lite.TracerLite
import app.util.AppLogger
import app.util.CoroutineScopes
import app.util.StatsLauncher

/**
 * Stateless entry point. Whether the kit is initialized is read from SuperappKitCommon, not kept
 * here.
 */
object SuperappKit {

    /**
     * Collects optional external bridges and falls back to default implementations for missing ones
     */
    class ExternalBridgesBuilder(private val config: SuperappKitConfig) {

        /**
         * Each field is nullable, and build() treats null as a request for the matching default
         * implementation.
         */
        private var storageBridge: ConnectAuthBridge? = null
        private var clientBridge: SuperappApiProvider? = null
        private var networkBridge: SuperappGooglePayTapAndPayBridge? = null
        private var appBridge: SuperappGooglePayTransactionsBridge? = null
        private var imageBridge: InternalUiBridge? = null
        private var uiBridge: WebAppBridge? = null
        private var cacheBridge: DrawableLoaderBridge? = null
        private var signBridge: LocationBridge? = null
        private var adBridge: AdBridge? = null
        private var geoBridge: AppLauncherBridge? = null
        private var payBridge: ImageLoaderBridge? = null
        private var purchasesBridge: SuperappPurchasesBridge? = null
        private var shareBridge: StoryBridge? = null
        private var analyticsBridge: InternalMiniAppsBridge? = null
        private var appName: String = ""

        /**
         * Builds the ExternalBridges set by pairing each field with a fallback. The analytics
         * bridge ignores the fields and always comes from config.analyticsConfig, so build() can
         * throw from createAnalyticsBridge.
         */
        fun build(): SuperappKitCommon.ExternalBridges {
            val clientApi = clientBridge ?: DefaultSuperappApiProvider()
            // appName is applied to whichever provider is used, whether custom or default.
            clientApi.setAppName(appName)
            return SuperappKitCommon.ExternalBridges(
                auth = storageBridge ?: DefaultConnectAuthBridge(),
                api = clientApi,
                googlePayTapAndPay = networkBridge ?: DefaultSuperappGooglePayTapAndPayBridge(),
                googlePayTransactions = appBridge ?: DefaultSuperappVkPayBridge(),
                analytics = createAnalyticsBridge(config.analyticsConfig),
                internalUi = imageBridge ?: DefaultInternalUiBridge(),
                linksBridge = uiBridge ?: DefaultSuperappUrlBridge(),
                svgQrBridge = cacheBridge ?: DefaultSuperappImageLoaderBridge(),
                locationBridge = signBridge ?: DefaultSuperappNoOpBridge(),
                adBridge = adBridge ?: try {
                    // If constructing DefaultSuperappAdBridge throws, the catch returns null, and
                    // the following elvis falls back to DefaultSuperappBridgeProvider.
                    DefaultSuperappAdBridge()
                } catch (t: Throwable) {
                    null
                } ?: DefaultSuperappBridgeProvider(),
                shortcutBridge = geoBridge ?: DefaultSuperappShortcutBridge(),
                lottieBridge = payBridge ?: DefaultSuperappWidgetBridge(),
                purchasesBridge = purchasesBridge ?: DefaultSuperappPurchasesBridge(),
                videoBridge = shareBridge ?: DefaultSuperappEmptyBridge(),
                internalMiniApps = analyticsBridge ?: DefaultInternalMiniAppsBridge()
            )
        }
    }



    /**
     * Does nothing when anonymous features are disabled. Otherwise it runs
     * AnonymousFeatureInitializer.initOnce synchronously on the current worker, then schedules
     * session-management setup as a further asynchronous step.
     */
    private fun initAnonymousFeaturesIfNeeded(config: SuperappKitConfig) {
        if (!config.superappConfig.isAnonymousFeaturesEnabled) return
        val context = config.superappConfig.context
        val settings = config.superappConfig.anonymousFeatureSettings

        AnonymousFeatureInitializer.initOnce(
            context = context,
            state = FeatureManagerState(
                anonymousFeatureSettings = settings,
                isInternalBuild = false,
                executor = config.superappConfig.executors.main
            )
        )
        // Both branches do the same work: initSessionManagement and runSessionManagementInit have
        // identical bodies. Only the threading differs, a coroutine on the default dispatcher or a
        // task on the background executor.
        if (StatsLauncher.isEnabled()) {
            CoroutineScopes.scope.launch(config.superappConfig.dispatchersLazy.value.default) {
                initSessionManagement(config)
            }
        } else {
            config.superappConfig.executors.background.execute {
                runSessionManagementInit(config)
            }
        }
    }

    /**
     * Gives the session store the current superapp analytics and sets the session-manager toggle
     * from the VKC_SDK_SESSION_MANAGEMENT feature flag. It runs after initOnce, so the flag is
     * read once anonymous features are set up.
     */
    private fun runSessionManagementInit(config: SuperappKitConfig) {
        config.superappConfig.anonymousFeatureSettings.sessionStore.setAnalytics(SuperappBridges.superappAnalytics)
        MultiAccountToggles.setSessionManagerEnabled(SakFeatures.Type.VKC_SDK_SESSION_MANAGEMENT.isEnabled())
    }


    /**
     * Scheduled only after SuperappKitCommon.initialize and VkClientAuthLib.init have run, so
     * isLoggedIn is asked of an initialized auth library. The ad bridge is initialized at once
     * only for an existing login, and the callbacks are registered either way.
     */
    private fun initAuthLib() {
        if (VkClientAuthLib.isLoggedIn()) {
            SuperappBridges.superappAdBridge.init()
        }
        VkClientAuthLib.addAuthCallback(DefaultAuthCallbacks())
    }

    /**
     * Chooses the analytics implementation in three cases. If tracking is disabled, it returns the
     * no-op bridge. If tracking is enabled and there is no tracker id, it throws. If MyTracker
     * construction fails, it returns the no-op bridge.
     */
    private fun createAnalyticsBridge(config: MyTrackerAnalyticsConfig): SuperappAnalyticsBridge {
        if (config.trackingDisabled) return NoOpSuperAppAnalytics
        // error() throws IllegalStateException. Because build() runs before initWithBridges, this
        // fails initWithDefaultBridges before any initialization state is touched.
        if (config.trackerId == null) error("You should either provide MyTracker ID or disable analytics via disableMyTrackerAnalytics()")

        // runCatching catches any Throwable from the MyTrackerAnalytics constructor and turns it
        // into the no-op bridge.
        val result = runCatching { MyTrackerAnalytics(config) }.getOrDefault(NoOpSuperAppAnalytics)
        return result
    }

    private fun initAnonymousFeatures(config: SuperappKitConfig) {
        initAnonymousFeaturesIfNeeded(config)
    }

    /**
     * Passes app name, version, logs directory and the extended-logs debug flag from
     * SuperappConfig to LogsManager. initLogsAsync passes the same values.
     */
    private fun initLogs(application: Application, superappConfig: SuperappConfig) {
        LogsManager.init(
            context = application,
            appId = superappConfig.appInfo.appName,
            appVersion = superappConfig.appInfo.appVersion,
            externalDir = superappConfig.logsDir,
            enableExtendedLogs = superappConfig.debugConfig.enableLogs
        )
    }

    private fun initTracer(application: Application) {
        return initTracerInternal(application)
    }

   private fun initSessionManagement(config: SuperappKitConfig) {
       config.superappConfig.anonymousFeatureSettings.sessionStore.setAnalytics(SuperappBridges.superappAnalytics)
       MultiAccountToggles.setSessionManagerEnabled(SakFeatures.Type.VKC_SDK_SESSION_MANAGEMENT.isEnabled())
   }


    /**
     * Convenience overload. Every external bridge the builder has no value for gets its default,
     * and analytics comes from config.
     */
    fun initWithDefaultBridges(config: SuperappKitConfig, bridges: SuperappKitCommon.BridgesCore) {
        initWithBridges(
            config = config,
            bridges = bridges,
            externalBridges = ExternalBridgesBuilder(config).build()
        )
    }

    fun initWithBridges(
        config: SuperappKitConfig,
        bridges: SuperappKitCommon.BridgesCore,
        externalBridges: SuperappKitCommon.ExternalBridges,
    ) {
        // A second call from the same or a later thread throws IllegalStateException here. The
        // check is repeated inside the lock for two threads that both pass this line before either
        // finishes.
        check(!isInitialized()) { "SuperappKit was already initialized!" }

        synchronized(SuperappKit) {
            // The thread that loses the race only logs a warning and returns, without throwing.
            if (isInitialized()) {
                AppLogger.logWarning("SuperappKit was already initialized!")
                return
            }
            val context = config.authLibConfig.appContext
            // Throws ClassCastException if appContext is not the Application instance itself.
            val application = context as Application

            AppContextHolder.context = application
            // Lego screens are marked available only when the screen is not a tablet.
            LegoScreenGate.setLegoAvailable(!ScreenUtils.isTablet(application))
            // Both values are lazy, so each is resolved only by the branch that needs it. With
            // stats enabled the executor is never resolved; with stats disabled the dispatchers
            // are not touched here.
            val dispatchers = lazy { resolveDispatchers(config) }
            val executors = lazy { resolveExecutors(config) }
            runCatching { PerfTracer.start(TrackerKey.SDK_START) }
            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope.launch(dispatchers.value.io) { initTracer(application) }
            } else {
                // Uses the background executor from the config directly. resolveExecutors returns
                // that same executor.
                config.superappConfig.executors.background.execute { initTracerAsync(application) }
            }

            // Paired with PerfTimer.instance.init near the end of the block.
            runCatching { PerfTimer.instance.start() }
            // isInitialized() delegates to SuperappKitCommon, so the guard at the top depends on
            // this call.
            SuperappKitCommon.initialize(
                config = config.superappConfig,
                bridges = bridges,
                externalBridges = externalBridges,
            )

            // If user didn't set custom domain
            if (!config.superappConfig.isDomainConfigured) {
                CoreDispatchers.setDomain("vk.ru")
            }


            // Runs synchronously, so the auth library is initialized before the initAuthLib task
            // below is scheduled.
            VkClientAuthLib.init(config.authLibConfig)


            // Logs, anonymous features and auth-callback setup are each queued separately. Nothing
            // orders them against one another, and they may still be running after initWithBridges
            // returns.
            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope.launch(dispatchers.value.default) { initLogs(application, config.superappConfig) }
            } else {
                executors.value.execute { initLogsAsync(application, config) }
            }

            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope.launch(dispatchers.value.default) { initAnonymousFeatures(config) }
            } else {
                executors.value.execute { initAnonymousFeaturesAsync(config) }
            }

            // Runs synchronously on the calling thread, unlike the queued steps around it.
            SuperappSessionStat.init(
                context = application,
                appInfo = config.superappConfig.appInfo,
            )

            if (StatsLauncher.isEnabled()) {
                CoroutineScopes.scope.launch(dispatchers.value.default) { initAuthLib() }
            } else {
                executors.value.execute { initAuthLibAsync() }
            }

            // Skipped when no network policy config is given.
            config.networkPolicyConfig?.applyInitialPolicy()

            // Replaces the process-wide default uncaught exception handler unless the config
            // disables it. Any failure while installing is swallowed.
            if (!config.superappConfig.isExceptionHandlerDisabled) {
                runCatching {
                    installUncaughtExceptionHandler(application)
                }
            }

            // Replace the default image view bridge factory
            val imageViewFactory = ImageViewBridgeFactory.getInstance()
            // A factory that the host app has already replaced is left alone. Only the library
            // default is swapped for the Glide-based factory.
            if (imageViewFactory is DefaultImageViewBridge.DefaultImageViewBridgeFactory) {
                ImageViewBridgeFactory.setInstance(GlideImageViewBridge.Factory2())
            }

            runCatching { PerfTimer.instance.init(application) }
            // The SDK_START span covers only the synchronous part of startup; the queued tasks may
            // finish later.
            runCatching { PerfTracer.stop(TrackerKey.SDK_START) }
        }
    }

    fun isInitialized(): Boolean {
        return SuperappKitCommon.isInitialized()
    }

    private fun resolveDispatchers(config: SuperappKitConfig) = config.superappConfig.dispatchersLazy.value
    /**
     * Background executor from the config. The same executor serves logs, anonymous features and
     * auth callbacks when stats are disabled.
     */
    private fun resolveExecutors(config: SuperappKitConfig): ExecutorService {
        return config.superappConfig.executors.background
    }

    /**
     * Executor-path twin of initAuthLib with an identical body.
     */
    private fun initAuthLibAsync() {
        if (VkClientAuthLib.isLoggedIn()) {
            SuperappBridges.superappAdBridge.init()
        }
        VkClientAuthLib.addAuthCallback(DefaultAuthCallbacks())
    }

    private fun initTracerAsync(application: Application) {
        return initTracerInternal(application)
    }

    private fun initLogsAsync(application: Application, config: SuperappKitConfig) {
        with(config.superappConfig) {
            LogsManager.init(
                context = application,
                appId = appInfo.appName,
                appVersion = appInfo.appVersion,
                externalDir = logsDir,
                enableExtendedLogs = debugConfig.enableLogs
            )
        }
    }

    private fun initAnonymousFeaturesAsync(config: SuperappKitConfig) {
        return initAnonymousFeaturesIfNeeded(config)
    }

    /**
     * On API 28 and above it uses the static Application.getProcessName(). Below that it falls
     * back to the process name in the application's ApplicationInfo.
     */
    private fun resolveProcessName(application: Application): String {
        return if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else application.applicationInfo.processName
    }

    /**
     * CrashHandler receives the process name as the value built by applicationProcessName through
     * CoreLazy.create, not as a string resolved at this point.
     */
    private fun installUncaughtExceptionHandler(application: Application) {
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler(
                processName = applicationProcessName(application),
            )
        )
    }
    /**
     * Creates a TracerLite with the app and a fixed name and registers it with PerfTracer. Any
     * failure is caught, so PerfTracer is then left without a tracer set here.
     */
    private fun initTracerInternal(application: Application) {
        runCatching {
            val tracer = TracerLite(application, "com.vk.superapp")
            PerfTracer.setTracer(tracer)
        }
    }

    private fun applicationProcessName(application: Application) = CoreLazy.create {
        resolveProcessName(application)
    }



}
