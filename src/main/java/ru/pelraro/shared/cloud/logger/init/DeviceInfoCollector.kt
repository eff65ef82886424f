package ru.pelraro.shared.cloud.logger.init

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import java.util.Locale

data class PermissionInfo(val name: String, val granted: Boolean)

data class NotificationChannelInfo(val name: String, val enabled: Boolean, val importance: Int)

/**
 * Reads the device facts that [DeviceInfoLogger] writes to the log.
 */
internal object DeviceInfoCollector {

    fun collectDeviceInfo(provider: ContextProvider): DeviceInfoSettings {
        val context = provider.context
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        return DeviceInfoSettings(
            deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}",
            androidVersion = Build.VERSION.RELEASE.orEmpty(),
            sdkVersion = Build.VERSION.SDK_INT,
            locale = Locale.getDefault().toString(),
            permissions = permissions(context),
            notificationPermissionGranted = notificationsEnabled,
            notificationChannels = if (notificationsEnabled) channels(context) else emptyList(),
            networkType = networkType(context),
            isDarkTheme = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES,
        )
    }

    private fun permissions(context: Context): List<PermissionInfo> {
        val info: PackageInfo = runCatching {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        }.getOrNull() ?: return emptyList()
        val names = info.requestedPermissions ?: return emptyList()
        val flags = info.requestedPermissionsFlags
        return names.mapIndexed { i, name ->
            val granted = flags != null && flags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
            PermissionInfo(name.substringAfterLast('.'), granted)
        }
    }

    private fun channels(context: Context): List<NotificationChannelInfo> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return emptyList()
        val manager = context.getSystemService(NotificationManager::class.java) ?: return emptyList()
        return manager.notificationChannels.map {
            NotificationChannelInfo(it.name?.toString() ?: it.id, it.importance != NotificationManager.IMPORTANCE_NONE, it.importance)
        }
    }

    private fun networkType(context: Context): String {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return "unknown"
        val caps = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
