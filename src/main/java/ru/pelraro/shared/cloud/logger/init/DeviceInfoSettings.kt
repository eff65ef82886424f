/*
 * Immutable holder for one device snapshot: model, Android release and API level, locale,
 * permission and channel lists, notification permission, network type and dark-theme flag.
 */
package ru.pelraro.shared.cloud.logger.init

data class DeviceInfoSettings(
    val deviceModel: String,
    val androidVersion: String,
    val sdkVersion: Int,
    val locale: String,
    val permissions: List<PermissionInfo>,
    val notificationPermissionGranted: Boolean,
    val notificationChannels: List<NotificationChannelInfo>,
    val networkType: String,
    val isDarkTheme: Boolean,
)
