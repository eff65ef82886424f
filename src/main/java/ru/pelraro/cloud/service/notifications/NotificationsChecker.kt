package ru.pelraro.cloud.service.notifications

import android.content.Context

/** At start, records which notification channels the user left enabled. */
object NotificationsChecker {
    @JvmStatic
    fun check(context: Context) {
        NotificationChannelState.updateChannelState(context.applicationContext)
    }
}
