/*
 * Bundles a notification with its id, type and analytics tag.
 */
package ru.pelraro.cloud.service.notifications

import android.app.Notification

data class NotificationContainer(val notificationId: Int, val notification: Notification, val notificationType: String, val analyticTag: String)
