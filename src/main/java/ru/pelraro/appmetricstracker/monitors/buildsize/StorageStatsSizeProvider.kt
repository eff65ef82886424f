/*
 * Measures the app size from the primary storage stats returned by StorageStatsProvider, and is
 * annotated as needing API 26 or later.
 */
package ru.pelraro.appmetricstracker.monitors.buildsize

import android.os.Build
import androidx.annotation.RequiresApi
import storage2.StorageStatsProvider

@RequiresApi(Build.VERSION_CODES.O)
internal class StorageStatsSizeProvider(
    private val storageManager: StorageStatsProvider
) : AppSizeProvider {

    override fun getSizeInBytes(): Long {
        val storageStats = storageManager.queryPrimaryStats()
        // Missing stats give 0, the same value FallbackSizeProvider reports.
        return storageStats?.appBytes ?: 0
    }
}
