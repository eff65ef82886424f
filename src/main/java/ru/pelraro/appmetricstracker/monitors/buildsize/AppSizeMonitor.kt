/*
 * Records the app size when the installed version code differs from the one saved in
 * LongPreferences, and on every appStateStorage callback in debug builds. Measuring, recording and
 * saving the new code run in a coroutine on metricsStorage.
 */
package ru.pelraro.appmetricstracker.monitors.buildsize

import android.content.Context
import kotlinx.coroutines.launch
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.internal.session.storage.LongPreferences
import ru.pelraro.appmetricstracker.monitors.AppMonitor

/**
 * Монитор размера приложения. Записывает метрику размера приложения, если изменился код
 * версии приложения.
 */
internal class AppSizeMonitor(
    private val context: Context,
    private val appMetricsTracker: AppMetricsTracker,
    private val appSizeInfoProviderFactory: AppSizeProviderFactory,
    private val persistentStorage: LongPreferences,
    private val appVersionProvider: AppVersionProvider = AppVersionProvider(context),
    private val isDebug: Boolean
) : AppMonitor {

    /**
     * Built on first use inside the launched coroutine, so the factory runs at most once per
     * monitor.
     */
    private val sizeProvider: AppSizeProvider by lazy { appSizeInfoProviderFactory.createProvider() }

    init {
        appMetricsTracker.appStateStorage.addCallback { trackAppSize() }
    }

    private fun trackAppSize() {
        // Both values default to -1, so if the version code cannot be read and none is stored,
        // they match and nothing is recorded outside debug builds.
        val currentVersion = persistentStorage.getLong(VERSION_CODE_KEY, -1)
        val currentAppVersionCode = appVersionProvider.getVersionCode() ?: -1

        if (isDebug || currentVersion != currentAppVersionCode) {
            appMetricsTracker.metricsStorage.launch {
                val appSize = sizeProvider.getSizeInBytes()

                appMetricsTracker.recordMetric(AppSizeMetric(appSize))
                // Saved only after recordMetric returns, so if it throws, the old code stays and
                // the next callback tries again.
                persistentStorage.putLong(VERSION_CODE_KEY, currentAppVersionCode)
            }
        }
    }

    companion object {
        private const val VERSION_CODE_KEY = "app_version_code"
    }
}
