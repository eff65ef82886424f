package ru.pelraro.cloud.service.notifications

import android.content.Context

/** Removes notifications the main screen has acted on. */
object NotificationsHelper {
    /** The access-rights notification is posted under the secondary id. */
    @JvmStatic
    fun cancelAccessRightsNotification(context: Context) = NotificationHelper.cancelSecondaryNotification(context)

    @JvmStatic
    fun cancel(context: Context, id: Int) = NotificationHelper.cancelNotification(context, id)
}
