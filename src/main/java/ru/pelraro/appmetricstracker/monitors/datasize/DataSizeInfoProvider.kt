/*
 * Abstracts reading the app's cache, data and total byte sizes; Factory chooses an implementation
 * from a runtime check each time createProvider runs.
 */
package ru.pelraro.appmetricstracker.monitors.datasize

import android.content.Context
import legacy.LegacyDataSizeInfoProvider
import app.permissions.PermissionUtils
import storage2.StorageDataSizeMonitor
import storage2.StorageStatsProvider

interface DataSizeInfoProvider {

    fun getDataSizeInfo(): DataSizeInfo

    /**
     * Keeps the Context that each implementation is constructed with; every call returns a new
     * provider instance.
     */
    class Factory(private val context: Context) {

        // Picks the storage access based provider where supported, the legacy one otherwise
        fun createProvider(): DataSizeInfoProvider {
            return if (PermissionUtils.isRuntimeSupported()) {
                StorageDataSizeMonitor(StorageStatsProvider(context))
            } else {
                LegacyDataSizeInfoProvider(context)
            }
        }
    }
}
