/*
 * Combines the memory, network, WebView, visibility and standby-bucket contracts into one
 * provider, and adds install source, CPU count, idle, power-save, battery-optimization,
 * background-restriction and device-age queries.
 */
package ru.pelraro.android_utils.provider

import android.os.RemoteException

interface SystemInfoProvider : MemoryInfoProvider, NetworkInfoProvider, WebViewInfoProvider, AppVisibilityProvider, StandbyBucketInfoProvider {
    val installationSource: String
    val availableProcessors: Int
    @get:Throws(RemoteException::class)
    val isDeviceLightIdle: Boolean
    @get:Throws(RemoteException::class)
    val isDeviceIdle: Boolean
    val isPowerSaveMode: Boolean
    @get:Throws(RemoteException::class)
    val isIgnoringBatteryOptimization: Boolean
    @get:Throws(RemoteException::class)
    val isBackgroundRestricted: Boolean
    val deviceAge: Int
}
