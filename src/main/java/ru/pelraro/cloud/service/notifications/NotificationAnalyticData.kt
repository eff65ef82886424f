/*
 * Analytics details for a notification: tag, push origin, optional transport.
 */
package ru.pelraro.cloud.service.notifications

data class NotificationAnalyticData @JvmOverloads constructor(
    val tag: String,
    val fromPush: Boolean,
    val pushTransport: String? = null,
)
