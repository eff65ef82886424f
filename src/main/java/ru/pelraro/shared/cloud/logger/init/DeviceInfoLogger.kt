/*
 * Writes one device snapshot as a series of key/value log entries under the caller's tag: model
 * with OS release and API level, locale, permissions, notification state, network type and theme.
 * The snapshot is taken once from DeviceInfoCollector, and each entry is passed to
 * logger.logKeyValue in a fixed order.
 */
package ru.pelraro.shared.cloud.logger.init

import ru.pelraro.shared.cloud.logger.Logger2 as Logger

internal class DeviceInfoLogger {

    fun logDeviceInfo(
        tag: String,
        logger: Logger,
        context: ContextProvider
    ) {
        // Collected once per call, so every entry below describes the same snapshot.
        val deviceInfo = DeviceInfoCollector.collectDeviceInfo(context)
        logger.logKeyValue(
            tag,
            "устройство",
            "${deviceInfo.deviceModel}, Android ${deviceInfo.androidVersion} " +
                    "(API ${deviceInfo.sdkVersion})"
        )
        logger.logKeyValue(
            tag,
            "локаль",
            deviceInfo.locale
        )

        logger.logKeyValue(
            tag,
            "разрешения",
            formatPermissions(deviceInfo.permissions)
        )

        // The channel list is logged only when the notification permission is granted; otherwise a
        // single entry records the missing permission and no channels are logged.
        if (deviceInfo.notificationPermissionGranted) {
            logger.logKeyValue(
                tag,
                "уведомления",
                "разрешение предоставлено"
            )
            logger.logKeyValue(
                tag,
                "каналы_уведомлений",
                formatNotificationChannels(deviceInfo.notificationChannels)
            )
        } else {
            logger.logKeyValue(
                tag,
                "уведомления",
                "НЕТ РАЗРЕШЕНИЯ на уведомления"
            )
        }

        logger.logKeyValue(
            tag,
            "тип_сети",
            deviceInfo.networkType
        )

        // The boolean is logged as a word, "dark" or "light", rather than true or false.
        logger.logKeyValue(
            tag,
            "тема",
            if (deviceInfo.isDarkTheme) "темная" else "светлая"
        )
    }
}
