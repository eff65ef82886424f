/*
 * Picks the size provider: StorageStatsSizeProvider when PermissionUtils.isRuntimeSupported() is
 * true, otherwise FallbackSizeProvider, which always reports 0 bytes.
 */
package ru.pelraro.appmetricstracker.monitors.buildsize

import android.content.Context
import app.permissions.PermissionUtils
import storage2.StorageStatsProvider

internal class AppSizeProviderFactory(private val context: Context) {
    fun createProvider(): AppSizeProvider {
        return if (PermissionUtils.isRuntimeSupported()) {
            StorageStatsSizeProvider(StorageStatsProvider(context))
        } else {
            FallbackSizeProvider(context)
        }
    }
}
