/*
 * Gathers device details for notifications: the Android ID and model are read once at
 * construction, while whether notifications are enabled is asked of the NotificationManager on
 * each access.
 */
package ru.pelraro.cloud.upload.internal.data

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings

class NotificationDeviceInfo(
    context: Context,
    private val notificationManager: NotificationManager
) {
    val androidId: String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )

    val deviceModel: String = Build.MODEL

    val isNotificationsEnabled: Boolean
        get() = notificationManager.areNotificationsEnabled()
}
