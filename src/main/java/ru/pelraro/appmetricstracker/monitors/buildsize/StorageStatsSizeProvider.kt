package ru.pelraro.appmetricstracker.monitors.buildsize

import android.os.Build
import androidx.annotation.RequiresApi
import storage.StorageManagerWrapper

/**
 * Used only from the factory behind a runtime API check.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal class StorageStatsSizeProvider(
    private val storageManager: StorageManagerWrapper
) : AppSizeProvider {

    override fun getSizeInBytes(): Long {
        val storageStats = storageManager.getStorageStats()
        // Missing storage stats are reported as 0 bytes instead of failing.
        return storageStats?.appBytes ?: 0
    }
}
