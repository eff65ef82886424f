package ru.pelraro.appmetricstracker.monitors.datasize

import android.content.Context
import legacy.LegacyDataSizeInfoProvider
import app.permissions.PermissionUtils
import storage.StorageAccess
import storage.StorageAccessProvider

interface DataSizeInfoProvider {

    fun getDataSizeInfo(): DataSizeInfo

    class Factory(private val context: Context) {

        // Picks the storage access based provider where supported, the legacy one otherwise
        fun createProvider(): DataSizeInfoProvider {
            // The choice is made once per provider; the monitor caches the result lazily.
            return if (PermissionUtils.isRuntimeSupported()) {
                StorageAccessProvider(StorageAccess(context))
            } else {
                LegacyDataSizeInfoProvider(context)
            }
        }
    }
}
