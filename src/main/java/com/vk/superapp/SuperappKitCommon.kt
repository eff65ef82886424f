/*
 * Holds the process-wide Superapp kit state and brings it up in a fixed order. initialize calls
 * setUpKit, which stores the config, sets up dispatchers, builds the dependency graph under a perf
 * timer, starts the runtime, copies the bridges into SuperappBridges, starts init tasks and
 * subscribes to toggle updates. Only after that does initialize check the account manager id
 * string and initialize the analytics and svg QR bridges taken from SuperappBridges. The
 * initialized flag is set last, so it stays false if any earlier step throws.
 */
package com.vk.superapp

import android.content.res.Resources
import app.util.AppLogger
import app.util.CoroutineScopes
import app.util.StatsLauncher
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.bridges.AdBridge
import com.vk.superapp.bridges.AppLauncherBridge
import com.vk.superapp.bridges.DrawableLoaderBridge
import com.vk.superapp.bridges.ImageLoaderBridge
import com.vk.superapp.bridges.LocationBridge
import com.vk.superapp.bridges.SharingBridge
import com.vk.superapp.bridges.StoryBridge
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.bridges.SuperappApiProvider
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.SuperappGooglePayTapAndPayBridge
import com.vk.superapp.bridges.SuperappGooglePayTransactionsBridge
import com.vk.superapp.bridges.SuperappPurchasesBridge
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.ConnectAuthBridge
import com.vk.superapp.bridges.WebAppBridge
import com.vk.superapp.bridges.WebViewBridge
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.perf.time.PerfTimer
import com.vk.toggle.internal.ToggleInternal
import com.vk.superapp.bridges.InternalMiniAppsBridge
import com.vk.superapp.bridges.InternalUiBridge
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import resources.ResourceStrings

/**
 * Wires together Superapp SDK configuration, kit initialisation, bridges, stats and shared
 * runtime helpers.
 */
object SuperappKitCommon {
    /**
     * Reading this before setUpKit assigns it throws UninitializedPropertyAccessException.
     * Volatile makes the write visible to other threads, such as the io thread that runs
     * onToggleEvent.
     */
    @Volatile
    lateinit var config: SuperappConfig

    @Volatile
    private var initialized: Boolean = false

    data class BridgesCore(
        val uiRouter: SuperappUiRouterBridge,
        val uiFactory: WebViewBridge,
        val uiImage: SharingBridge
    )

    /**
     * registerBridges copies each of these into its own SuperappBridges field.
     */
    data class ExternalBridges(
        val auth: ConnectAuthBridge,
        val api: SuperappApiProvider,
        val googlePayTapAndPay: SuperappGooglePayTapAndPayBridge,
        val googlePayTransactions: SuperappGooglePayTransactionsBridge,
        val analytics: SuperappAnalyticsBridge,
        val internalUi: InternalUiBridge,
        val linksBridge: WebAppBridge,
        val svgQrBridge: DrawableLoaderBridge,
        val locationBridge: LocationBridge,
        val adBridge: AdBridge,
        val shortcutBridge: AppLauncherBridge,
        val lottieBridge: ImageLoaderBridge,
        val purchasesBridge: SuperappPurchasesBridge,
        val videoBridge: StoryBridge,
        val internalMiniApps: InternalMiniAppsBridge
    )

    /**
     * Kept so that a repeated setUpKit can dispose the old toggle subscription before it creates a
     * new one.
     */
    private var statsSubscription: Disposable? = null

    /**
     * Lets only the first registerBridges call store bridges. Later calls are ignored, even when
     * they pass different objects.
     */
    private val bridgesRegistered = AtomicBoolean()

    /**
     * Bootstraps the Superapp kit using a fully-built [SuperappConfig] and the bridges containers,
     * then checks that the host app overrides the account manager id string.
     */
    @JvmStatic
    fun initialize(
        config: SuperappConfig,
        bridges: BridgesCore,
        externalBridges: ExternalBridges
    ) {
        setUpKit(config, bridges, externalBridges)
        // A missing resource (NotFoundException) and a blank value both give false, and error then
        // throws IllegalStateException. setUpKit has already run by then, so the kit is partly set
        // up while initialized stays false.
        val id = try {
            ResourceStrings.getString(
                config.application.applicationContext,
                "com.vk.accountmanager.id"
            ).isNotBlank()
        } catch (e: Resources.NotFoundException) {
            false
        }
        if (!id) error("You must override vk_account_manager_id string. See doc for details")

        // Uses whatever SuperappBridges holds. That is externalBridges.analytics only if this call
        // was the first to register bridges.
        SuperappBridges.superappAnalytics.initialize(config.application)

        // AppLogger::logException is passed as the bridge's error callback.
        SuperappBridges.superappSvgQrBridge.initialize(config.application, AppLogger::logException)
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    // Refreshes stats whenever a toggle update event arrives.
    private fun subscribeToggleUpdates() {
        // Without this, each repeated call would add another handler, and one toggle event would
        // refresh stats several times.
        statsSubscription?.dispose()
        statsSubscription = config.toggles.updates
            .observe()
            .ofType(ToggleInternal.ToggleUpdateEvent::class.java)
            .observeOn(Schedulers.io())
            .subscribe(::onToggleEvent)
    }

    private fun onToggleEvent(event: ToggleInternal.ToggleUpdateEvent) {
        StatsLauncher.refresh(config.application)
    }

    private fun initStats(config: SuperappConfig) {
        // When stats are enabled, the init tasks run in a coroutine on the default dispatcher, and
        // the return skips the executor path. Otherwise the same tasks run on the background
        // executor. On both paths, a null holder or a null tasks value means no task starts.
        if (StatsLauncher.isEnabled()) {
            CoroutineScopes.scope.launch(CoreDispatchers.dispatchers().default) {
                config.initTaskHolder?.tasks?.value?.forEach { it.start(config.application) }
            }
            return
        }

        config.executors.background.execute {
            dispatchInitTasks(config)
        }
    }

    private fun dispatchInitTasks(config: SuperappConfig) {
        config.initTaskHolder?.tasks?.value?.forEach { it.start(config.application) }
    }

    private fun runDiInit(config: SuperappConfig) {
        SDKDependencyGraphInitialization(config.application).initDependencyGraph()
    }

    fun setUpKit(
        config: SuperappConfig,
        bridges: BridgesCore,
        externalBridges: ExternalBridges
    ) {
        this.config = config
        // Must come before initStats, which uses CoreDispatchers.dispatchers().
        CoreDispatchers.init(config)
        // The dependency graph is built before SuperappRuntime.init and bridge registration, and
        // its build time is recorded under the key initDITime.
        PerfTimer.timer.measure(key = "initDITime", block = { runDiInit(config) })

        SuperappRuntime.init(config.application, config)
        registerBridges(bridges, externalBridges)
        // Runs after registerBridges, so any init task that reads SuperappBridges already sees the
        // registered bridges.
        initStats(config)
        // Comes last because subscribeToggleUpdates reads this.config, which was assigned at the
        // top of this method.
        subscribeToggleUpdates()
    }

    fun registerBridges(
        bridges: BridgesCore,
        externalBridges: ExternalBridges
    ) {
        // compareAndSet flips the flag from false to true as one atomic step. Of several
        // concurrent callers, only one gets true and goes on to assign the fields.
        if (!bridgesRegistered.compareAndSet(false, true)) {
            // Bridges were already registered by a previous call.
            return
        }

        SuperappBridges.superappUiRouter = bridges.uiRouter
        SuperappBridges.superappUi = bridges.uiFactory
        SuperappBridges.superappImage = bridges.uiImage
        SuperappBridges.superappAnalytics = externalBridges.analytics
        SuperappBridges.superappApi = externalBridges.api
        SuperappBridges.superappAuth = externalBridges.auth
        SuperappBridges.superappGooglePayTransactionsBridge = externalBridges.googlePayTransactions
        SuperappBridges.superappGooglePayTapAndPayBridge = externalBridges.googlePayTapAndPay
        SuperappBridges.superappInternalUi = externalBridges.internalUi
        SuperappBridges.superappLinksBridge = externalBridges.linksBridge
        SuperappBridges.superappSvgQrBridge = externalBridges.svgQrBridge
        SuperappBridges.superappHostBridge = externalBridges.locationBridge
        SuperappBridges.superappAdBridge = externalBridges.adBridge
        SuperappBridges.superappShortcutBridge = externalBridges.shortcutBridge
        SuperappBridges.superappLottieBridge = externalBridges.lottieBridge
        SuperappBridges.superappPurchasesBridge = externalBridges.purchasesBridge
        SuperappBridges.superappHostService = externalBridges.videoBridge
        SuperappBridges.superappInternalMiniApps = externalBridges.internalMiniApps
    }
}
