/*
 * Holds the SDK configuration in a singleton once setup has stored it, and exposes its parts along
 * with an executor, a scheduler over that executor and an in-memory apps cache, all created
 * lazily. setup must run first, because settings is lateinit and reading any settings-backed
 * property before then throws.
 */
package com.vk.superapp

import android.app.Application
import android.content.Context
import appscache.AppsCacheManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vk.core.preference.Preference
import com.vk.core.preference.crypto.EncryptedPreference
import com.vk.core.preference.crypto.EncryptedPreferencesHelper
import com.vk.core.util.AppInfoProvider
import com.vk.lifecycle.AppLifecycleDispatcher
import com.vk.superapp.browser.internal.cache.AppsCacheInMemoryManager
import com.vk.superapp.browser.internal.utils.BrowserDebugUtils
import com.vk.superapp.core.SuperappConfig
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ExecutorService

object SuperappBrowserCore {

    private lateinit var settings: SuperappConfig

    val appsCache: AppsCacheManager by lazy { AppsCacheInMemoryManager() }

    val filesDir: File
        get() = settings.filesDir

    val authConfig: SuperappConfig.AuthConfig
        get() = settings.authConfig

    val debugConfig: SuperappConfig.DebugConfig
        get() = settings.debugConfig

    val uiConfig: SuperappConfig.UiConfig
        get() = settings.uiConfig

    /**
     * Passing true makes the scheduler's workers interruptible. Creating the scheduler also forces
     * the lazy executor.
     */
    val scheduler: Scheduler by lazy { Schedulers.from(executor, true) }

    val executor: ExecutorService by lazy { settings.executorProvider.getExecutor() }

    val application: Application
        get() = settings.application

    val isInForeground: Boolean
        get() = AppLifecycleDispatcher.isForeground()

    /**
     * Evaluated only once. If it is read before setup, it caches false for the rest of the
     * process, even after setup runs.
     */
    val isGooglePlayAvailable: Boolean by lazy {
        if (::settings.isInitialized) {
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(settings.application) == ConnectionResult.SUCCESS
        } else {
            false
        }
    }

    val isDebugEnabled: Boolean
        get() = settings.isDebugEnabled

    val isVkClient: Boolean
        get() = uiConfig.appName == "vkclient"

    @JvmStatic
    fun setup(context: Context, settings: SuperappConfig) {
        // Must be assigned first, because the executor used by the encrypted preference init calls
        // below reads settings.executorProvider on first access.
        SuperappBrowserCore.settings = settings

        Preference.init(settings.application)
        Preference.setAppInfo(AppInfoProvider.get(settings.application))

        // Encryption settings are applied before EncryptedPreferencesHelper.init starts with the
        // executor.
        EncryptedPreferencesHelper.applySettings(settings.debugConfig.encryptionSettings)
        EncryptedPreferencesHelper.init(context, executor)
        EncryptedPreference.init(context, executor, false)

        with(settings.debugConfig) {
            BrowserDebugUtils.setConfig(browserDebugConfig)
            externalLogger?.let { WebLogger.addExternalLogger(it) }
        }

        AppLifecycleDispatcher.attach(context.applicationContext as Application)
    }

}
