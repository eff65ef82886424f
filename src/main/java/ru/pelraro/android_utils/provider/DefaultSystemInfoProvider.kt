/*
 * Collects device and app state behind one SystemInfoProvider. Memory, network and WebView
 * questions go to the injected providers through Kotlin interface delegation. Build time, power,
 * process importance and standby bucket are read directly from Android. Every member is a getter
 * or function, so each access reads current state and nothing is cached. Some delegated members
 * are also written out explicitly, and these forward to the same providers.
 */
package ru.pelraro.android_utils.provider

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.app.usage.UsageStatsManager
import android.os.Build
import android.os.PowerManager
import java.text.SimpleDateFormat
import java.util.Locale
import ru.pelraro.android_utils.InstallerDetector
import ru.pelraro.util.log.Log

/**
 * Provider for accessing system information.
 */
class DefaultSystemInfoProvider(
    private val memoryInfoProvider: MemoryInfoProvider,
    private val networkInfoProvider: NetworkInfoProvider,
    private val webViewInfoProvider: WebViewInfoProvider,
    private val powerManager: PowerManager,
    private val context: Context,
) : SystemInfoProvider, MemoryInfoProvider by memoryInfoProvider,
    NetworkInfoProvider by networkInfoProvider, WebViewInfoProvider by webViewInfoProvider {
    private companion object {
        val LOG = Log.getLog("SystemInfoProvider")
        /**
         * This is what deviceAge returns when the build year cannot be formatted or parsed.
         */
        const val DEFAULT_FALLBACK_DEVICE_AGE = 0
    }
    
    /**
     * Gets the number of available processors.
     *
     * @return Number of available processors
     */
    override val availableProcessors
        get() = Runtime.getRuntime().availableProcessors()
    
    /**
     * Gets the year of the device build, based on the build time.
     *
     * @return Build year, or 0 if it cannot be determined
     */
    override val deviceAge: Int
        get() = try {
            // Build.TIME is milliseconds since the epoch, formatted to the year alone in the
            // default time zone. For example, a build made during 2021 gives "2021" and then 2021.
            // The result is a calendar year, not an age in years.
            val buildYear = SimpleDateFormat("yyyy", Locale.getDefault()).format(Build.TIME)
            buildYear.toInt()
        } catch (e: NumberFormatException) {
            LOG.e("Failed to get device age", e)
            DEFAULT_FALLBACK_DEVICE_AGE
        } catch (e: IllegalArgumentException) {
            LOG.e("Failed to get device age", e)
            DEFAULT_FALLBACK_DEVICE_AGE
        }
    
    /**
     * Gets the installation source of the app.
     *
     * @return Installation source
     */
    override val installationSource: String
        /**
         * The annotation lets Java callers see that NameNotFoundException may escape this getter.
         * A null result from the detector becomes "Unknown".
         */
        @Throws(PackageManager.NameNotFoundException::class)
        get() = InstallerDetector.getInstallationSource(context) ?: "Unknown"
    
    override val isDataSaverMode: Boolean get() = networkInfoProvider.isDataSaverMode
    
    /**
     * Checks if the device is in power save mode.
     *
     * @return True if the device is in power save mode, false otherwise
     */
    override val isPowerSaveMode: Boolean
        get() = powerManager.isPowerSaveMode

    /**
     * Light idle is checked only on API 33 and above. Older versions always report false.
     */
    override val isDeviceLightIdle: Boolean
        get() = Build.VERSION.SDK_INT >= 33 && powerManager.isDeviceLightIdleMode

    override val isDeviceIdle: Boolean
        get() = powerManager.isDeviceIdleMode

    override val isIgnoringBatteryOptimization: Boolean
        get() = powerManager.isIgnoringBatteryOptimizations(context.packageName)

    /**
     * ActivityManager.isBackgroundRestricted exists from API 28 (P). Below that level the getter
     * reports false without touching the service.
     */
    override val isBackgroundRestricted: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted

    /**
     * getMyMemoryState fills in the importance of this process. Lower values mean more prominent,
     * so anything at or below IMPORTANCE_FOREGROUND (100) counts as foreground.
     */
    override val isAppForeground: Boolean
        get() = ActivityManager.RunningAppProcessInfo().also { ActivityManager.getMyMemoryState(it) }.importance <=
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

    override val isAppBackground: Boolean
        get() = !isAppForeground

    /**
     * App standby buckets are read only from API 28 (P). Below that, and for any bucket not
     * listed, the result is "unknown".
     */
    override fun actualBucket(): String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return "unknown"
        return when ((context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager).appStandbyBucket) {
            UsageStatsManager.STANDBY_BUCKET_ACTIVE -> "active"
            UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> "working_set"
            UsageStatsManager.STANDBY_BUCKET_FREQUENT -> "frequent"
            UsageStatsManager.STANDBY_BUCKET_RARE -> "rare"
            UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> "restricted"
            else -> "unknown"
        }
    }
    
    override val isVpnMode: Boolean get() = networkInfoProvider.isVpnMode
    
    /**
     * Gets the current memory info.
     *
     * @return Current memory information
     */
    override val memoryInfo
        get() = memoryInfoProvider.memoryInfo
    
    override val webViewPackage: String
        get() = webViewInfoProvider.webViewPackage
    
    override val webViewVersionCode: Int
        get() = webViewInfoProvider.webViewVersionCode
}
