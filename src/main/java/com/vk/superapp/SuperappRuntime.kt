/*
 * Holds the configuration passed to init and builds shared services from it, such as executors, an
 * Rx scheduler, the web view pool and the browser cache. Each service is created lazily on first
 * access and then reused. Call init before most members, because settings is lateinit and reading
 * it earlier throws UninitializedPropertyAccessException. Only createWebViewFactory and
 * checkGmsAvailable check for missing settings; they fall back to a plain WebViewFactory or to
 * false.
 */
package com.vk.superapp

import android.app.Application
import android.content.Context
import browsercache.BrowserCache
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vk.core.preference.Preference
import com.vk.core.util.AppVersion
import com.vk.lifecycle.ActivityTracker
import com.vk.superapp.browser.internal.cache.BrowserCacheImpl
import com.vk.superapp.browser.internal.utils.DebugLogger
import com.vk.superapp.browser.ui.webview.WebViewPoolImpl
import com.vk.superapp.core.SuperappConfig
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import app.secure.prefs.EncryptedPreferencesHelper
import secureprefs.SecureStorageSetup
import app.util.AppLogger
import webview.WebViewFactory
import webviews.WebViewPool
import java.util.concurrent.ExecutorService

internal object SuperappRuntime {

    private lateinit var settings: SuperappConfig
    private val gmsAvailable: Boolean by lazy { checkGmsAvailable() }

    @JvmStatic
    fun init(
        context: Context,
        settings: SuperappConfig
    ) {
        // Assign this first: the ioExecutor calls below lazily read settings.executors.
        this.settings = settings
        Preference.init(settings.application)
        Preference.setVersionCode(AppVersion.getVersionCode(settings.application))
        EncryptedPreferencesHelper.setStrictThreadChecks(settings.debugConfig.strictThreadChecks)
        EncryptedPreferencesHelper.init(context, ioExecutor)
        SecureStorageSetup.setup(context, ioExecutor, false)
        with(settings.debugConfig) {
            DebugLogger.setEnabled(enableLogs)
            logger?.let { AppLogger.attachLogger(it) }
        }
        ActivityTracker.register(context.applicationContext as Application)
    }

    fun getApplication() = settings.application

    fun getConfig() = settings.appInfo

    fun getUiConfig() = settings.uiConfig

    fun isInBackground(): Boolean = ActivityTracker.isInBackground

    /**
     * Built from webViewFactory, so the first access here also creates the pool or factory.
     */
    val browserCache: BrowserCache by lazy { createBrowserCache() }

    val webViewFactory: WebViewPool by lazy { createWebViewFactory() }

    private val networkExecutor: ExecutorService by lazy { createNetworkExecutor() }

    /**
     * The same instance as networkExecutor, taken from settings.executors.networkThreadPool.
     */
    val ioExecutor: ExecutorService
        get() = networkExecutor

    private val ioScheduler: Scheduler by lazy { createIoScheduler() }

    val scheduler: Scheduler
        get() = ioScheduler

    val debugConfig: SuperappConfig.DebugConfig
        get() = settings.debugConfig

    fun getCacheDir() = settings.cacheDir

    private val diskExecutor: ExecutorService by lazy { createDiskExecutor() }

    /**
     * The disk thread pool, which WebViewPoolImpl receives.
     */
    val browserExecutor: ExecutorService
        get() = diskExecutor

    fun isGmsAvailable(): Boolean = gmsAvailable

    fun isDebugMode(): Boolean = settings.isDebug

    /**
     * An exact, case-sensitive match on appName.
     */
    fun isVkClient(): Boolean = getConfig().appName == "vkclient"

    private fun createBrowserCache() = BrowserCacheImpl(webViewFactory)

    private fun createNetworkExecutor(): ExecutorService {
        with(settings.executors) {
            return networkThreadPool
        }
    }

    private fun createWebViewFactory(): WebViewPool {
        // If this runs before init, it picks WebViewFactory, and lazy keeps that choice.
        return if (::settings.isInitialized && settings.isWebViewPoolEnabled) {
            WebViewPoolImpl(browserExecutor)
        } else {
            WebViewFactory()
        }
    }

    private fun createIoScheduler(): Scheduler {
        // The true flag makes the scheduler's workers interruptible when their tasks are disposed.
        return Schedulers.from(ioExecutor, true)
    }

    private fun createDiskExecutor(): ExecutorService {
        with(settings.executors) {
            return diskThreadPool
        }
    }

    /**
     * The result is cached through gmsAvailable. A first call made before init therefore keeps
     * false.
     */
    private fun checkGmsAvailable(): Boolean {
        if (::settings.isInitialized) {
            val status = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(settings.application)
            // Any status other than SUCCESS counts as unavailable.
            return status == ConnectionResult.SUCCESS
        }
        return false
    }
}
