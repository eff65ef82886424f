/*
 * Reports the installed package size once per app version. On app init it compares the stored
 * version code with the current one. When they differ, it measures the file at publicSourceDir in
 * the tracker's coroutine scope, tracks BuildSizeInfo, then stores the current code.
 */
package ru.pelraro.appmetricstracker.monitors.buildsize

import android.content.Context
import tracker.AppMetricsTracker
import monitor.Monitor
import size.FileSizeCalculator
import java.io.File
import kotlinx.coroutines.launch
import ru.pelraro.appmetricstracker.internal.session.storage.PersistentStorage

class AppSizeSizeMonitor(
    private val context: Context,
    private val appMetricsTracker: AppMetricsTracker,
    private val persistentStorage: PersistentStorage,
    private val appVersionProvider: AppVersionProvider = AppVersionProvider(context)
) : Monitor {

    init {
        appMetricsTracker.lifecycle.doOnAppInit(::trackAppSize)
    }

    private fun trackAppSize() {
        val lastTrackedVersionCode = persistentStorage.getLong(APP_VERSION_CODE_STORAGE_KEY, -1L)
        // A null version code also becomes -1, so with nothing stored yet the check below finds a
        // match and no size is sent.
        val currentVersionCode = appVersionProvider.getVersionCode() ?: -1L

        if (lastTrackedVersionCode != currentVersionCode) {
            appMetricsTracker.coroutineScope.launch {
                val appSize = FileSizeCalculator.getSize(File(context.applicationInfo.publicSourceDir))
                appMetricsTracker.track(BuildSizeInfo(appSize))
                // The code is stored only after tracking, so a failure before this line leads to
                // measuring again on the next init.
                persistentStorage.putLong(APP_VERSION_CODE_STORAGE_KEY, currentVersionCode)
            }
        }
    }

    companion object {
        private const val APP_VERSION_CODE_STORAGE_KEY = "app_version_code"
    }
}
