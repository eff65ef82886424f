/*
 * Turns permission and notification-channel lists into single log strings, one "name=status" entry
 * per element joined by a comma and line break, with a fixed placeholder text when the list is
 * empty.
 */
package ru.pelraro.shared.cloud.logger.init

fun formatNotificationChannels(channels: List<NotificationChannelInfo>): String {
    if (channels.isEmpty()) return "каналы не созданы"

    return channels.joinToString(", \n") { channel ->
        val status = if (channel.enabled) "включен" else "ОТКЛЮЧЕН"
        "${channel.name}=$status (${channel.importance})"
    }
}


fun formatPermissions(permissions: List<PermissionInfo>): String {
    if (permissions.isEmpty()) return "нет данных о разрешениях"

    return permissions.joinToString(", \n") { permission ->
        val status = if (permission.granted) "разрешено" else "ЗАПРЕЩЕНО"
        "${permission.name}=$status"
    }
}
