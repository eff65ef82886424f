package com.vk.superapp.core

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import apimanager.LazyApiManagerFactory
import com.vk.toggle.anonymous.AnonymousToggleManager
import com.vk.toggle.internal.ToggleManager
import feature.toggle.ToggleSource
import inittask.InitTaskHolder
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import toggle.ToggleEmitter

/**
 * Settings the superapp kit runs with; made by [Builder.build] from what the host app sets.
 */
class SuperappConfig private constructor(
    val application: Application,
    val appInfo: AppInfo,
    val browserConfig: MemoryCacheSettings?,
    val debugConfig: DebugConfig,
    val externalDir: File?,
    val serviceGroupMapProvider: ServiceGroupMapProvider?,
    val executorProvider: ExecutorProvider,
    val initConfig: InitConfig,
    val initTaskHolder: InitTaskHolder?,
    val apiManagerProvider: LazyApiManagerFactory?,
    private val anonymousSettings: AnonymousFeatureSettings? = null,
    /** Debug mode of the kit; off unless the host turns it on. */
    val isDebug: Boolean = false,
    /** Whether web views come from a reusing pool instead of being made anew; off unless the host turns it on. */
    val isWebViewPoolEnabled: Boolean = false,
    /** UI settings of the kit; the defaults unless the host sets others. */
    val uiConfig: UiConfig = UiConfig(),
) {
    val context: Context get() = application
    val cacheDir: File get() = application.cacheDir
    val filesDir: File get() = application.filesDir
    val logsDir: File get() = File(externalDir ?: application.filesDir, "logs")
    val executors: Threads = Threads(executorProvider)
    val dispatchersLazy: Lazy<CoreDispatchers.DispatcherSet> = lazy { CoreDispatchers.dispatchers() }
    val trackingConfig: TrackingConfig get() = TrackingConfig(initConfig.isTrackingEnabled)
    val isExceptionHandlerDisabled: Boolean get() = initConfig.isExceptionHandlerDisabled

    /** Anonymous (logged-out) features run only when the host app gave their settings ([Builder.setAnonymousFeatureSettings]). */
    val isAnonymousFeaturesEnabled: Boolean get() = anonymousSettings != null

    /** @throws IllegalStateException when [isAnonymousFeaturesEnabled] is false. */
    val anonymousFeatureSettings: AnonymousFeatureSettings
        get() = checkNotNull(anonymousSettings) { "Anonymous feature settings were not set" }

    /** The toggle machinery's events (toggle.ToggleEmitter), which the kit listens to. */
    internal val toggles: Toggles = Toggles()

    // A domain counts as configured when the debug config names an API host.
    val isDomainConfigured: Boolean get() = debugConfig.apiHostProvider() != null

    /** Version and id of the host app. */
    data class AppInfo(val appName: String, val appVersion: String, val appId: String)

    /** What the host app passes to [Builder.setVersion]; becomes [appInfo]. */
    class DiskCacheSettings(val appName: String, val appVersion: String, val appId: String)

    /** Settings of the embedded browser. */
    class MemoryCacheSettings

    /** UI settings of the kit: the host app's name and whether the mini-app action menu shows icons. */
    class UiConfig(val appName: String = "", private val menuIconsEnabled: Boolean = false) {
        fun isMenuIconsEnabled(): Boolean = menuIconsEnabled
    }

    /** Supplies the service group map of the host app. */
    interface ServiceGroupMapProvider

    /** Executors the kit and the auth library run their work on. */
    interface ExecutorProvider {
        fun getExecutor(): ExecutorService
        fun apiExecutor(): ExecutorService = getExecutor()
    }

    /** Which start-up steps the kit runs. */
    data class InitConfig(
        val isTrackingEnabled: Boolean = true,
        val isExceptionHandlerDisabled: Boolean = false,
    )

    class TrackingConfig(val isEnabled: Boolean)

    /** Where toggle events are published; [updates] emits ToggleInternal events. */
    class Toggles {
        internal val updates: ToggleEmitter = ToggleEmitter()
    }

    /** Toggle manager and feature source used before the user logs in. */
    class AnonymousFeatureSettings(
        val autoService: AnonymousToggleManager,
        val includePreloaded: Boolean,
        val getFeatures: (ToggleManager) -> ToggleSource,
        val sessionStore: AnonymousSessionStore = AnonymousSessionStore(),
    )

    /** The executors of [executorProvider] by use, plus the main thread. */
    class Threads(private val provider: ExecutorProvider) {
        val main: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
        val background: ExecutorService get() = provider.getExecutor()
        val networkThreadPool: ExecutorService get() = provider.apiExecutor()
        val diskThreadPool: ExecutorService get() = provider.getExecutor()
    }

    /**
     * Hosts and switches for debug builds; the host providers are read on every call, so they may
     * follow a changing network policy.
     */
    data class DebugConfig(
        val addDebugCountry: Boolean = false,
        val enableLogs: Boolean = false,
        val relatedSessionsSupported: Boolean = false,
        val customPolicyEnabled: Boolean = false,
        val strictThreadChecks: Boolean = false,
        val oauthHostFallback: String? = null,
        val oauthTokenHostFallback: String? = null,
        val vkUiApiHostFallback: String? = null,
        val staticHostFallback: String? = null,
        val vkUiHostProvider: () -> String? = { null },
        val apiHostProvider: () -> String? = { null },
        val oauthHostProvider: () -> String? = { null },
        val oauthTokenHostProvider: () -> String? = { null },
        val staticHostProvider: () -> String? = { null },
        val vkUiApiHostProvider: () -> String? = { null },
        /** An external logger the kit's log lines also go to. */
        val logger: com.vk.api.sdk.utils.log.Logger? = null,
    )

    class Builder(private val app: Application) {
        private var version: DiskCacheSettings? = null
        private var browserConfig: MemoryCacheSettings? = null
        private var debugConfig: DebugConfig = DebugConfig()
        private var externalDir: File? = null
        private var serviceGroupMapProvider: ServiceGroupMapProvider? = null
        private var executorProvider: ExecutorProvider? = null
        private var initConfig: InitConfig = InitConfig()
        private var initTaskHolder: InitTaskHolder? = null
        private var apiManagerProvider: LazyApiManagerFactory? = null
        private var anonymousFeatureSettings: AnonymousFeatureSettings? = null

        fun setVersion(version: DiskCacheSettings) = apply { this.version = version }
        fun setBrowserConfig(browserConfig: MemoryCacheSettings) = apply { this.browserConfig = browserConfig }
        fun setDebugConfig(debugConfig: DebugConfig) = apply { this.debugConfig = debugConfig }
        fun setExternalDir(externalDir: File) = apply { this.externalDir = externalDir }
        fun setServiceGroupMapProvider(provider: ServiceGroupMapProvider) = apply { serviceGroupMapProvider = provider }

        // Optional: without it, build() falls back to the base executor provider.
        fun optExecutorProvider(executorProvider: ExecutorProvider?) = apply { this.executorProvider = executorProvider }
        fun setInitConfig(initConfig: InitConfig) = apply { this.initConfig = initConfig }
        fun setDeviceIdSource(providers: InitTaskHolder) = apply { initTaskHolder = providers }
        fun setApiManagerProvider(provider: LazyApiManagerFactory) = apply { apiManagerProvider = provider }
        fun setAnonymousFeatureSettings(settings: AnonymousFeatureSettings) = apply { anonymousFeatureSettings = settings }

        fun build(): SuperappConfig {
            val v = checkNotNull(version) { "setVersion must be called before build" }
            return SuperappConfig(
                application = app,
                appInfo = AppInfo(v.appName, v.appVersion, v.appId),
                browserConfig = browserConfig,
                debugConfig = debugConfig,
                externalDir = externalDir,
                serviceGroupMapProvider = serviceGroupMapProvider,
                executorProvider = executorProvider ?: VkBaseExecutorProvider(),
                initConfig = initConfig,
                initTaskHolder = initTaskHolder,
                apiManagerProvider = apiManagerProvider,
                anonymousSettings = anonymousFeatureSettings,
            )
        }
    }
}
