/*
 * Returns the Job from NotificationChannelState.updateChannelState so callers can await or cancel
 * it.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.Job
import ru.pelraro.cloud.service.notifications.NotificationChannelState

fun updateNotificationChannelsStep(application: CloudBaseApplication): Job {
    return NotificationChannelState.updateChannelState(application)
}
