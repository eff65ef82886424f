/*
 * Builds push analytics from notification intent extras: a swipe event from push_type,
 * notification_tag, push_transport and an optional analytic_tag; an open event from the push_body
 * map; and one hub-link report per URL in openurl_array.
 */
package ru.pelraro.cloud.pushes

import android.content.Intent
import android.os.Bundle
import ru.pelraro.cloud.analytics.AnalyticEventSender
import ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository
import vk.team.cloud.logger.facade.CloudLogger

class PushAnalyticSender internal constructor(
    private val analyticEventSender: AnalyticEventSender,
    private val pushAnalyticsRepository: PushAnalyticsRepository
) {

    fun hasPushType(intent: Intent?): Boolean {
        // True only when extras exist and contain the key, whatever its value, even null.
        return intent?.extras?.containsKey("push_type") == true
    }

    fun sendSwipeEvent(intent: Intent?) {
        val extras = intent?.extras ?: return
        val pushType = extras.getString("push_type")
        // getInt returns 0 for a missing key.
        val notificationTag = extras.getInt("notification_tag")
        if (pushType == null || notificationTag == null) return

        val pushTransport = extras.getString("push_transport") ?: "unknown"
        val analyticTag = extras.getString("analytic_tag")

        // Example: push_type "news", notification_tag 7 and no transport give {push_type=news,
        // notification_tag=7, push_transport=unknown}.
        val eventParams = buildMap {
            put("push_type", pushType)
            put("notification_tag", notificationTag.toString())
            put("push_transport", pushTransport)
            analyticTag?.let { put("analytic_tag", it) }
        }
        analyticEventSender.sendEvent("push", "swipe", eventParams)
    }

    fun handleIntent(intent: Intent?) {
        val extras = intent?.extras

        sendPushOpenEvent(extras)
        sendHubLinks(extras)
    }

    private fun sendPushOpenEvent(extras: Bundle?) {
        if (extras != null) {
            @Suppress("UNCHECKED_CAST")
            val body = (extras.getSerializable("push_body") as? Map<String, String>).orEmpty()
            analyticEventSender.sendEvent("push", "open", body)
        } else {
            CloudLogger.i(TAG) { "[PUSH] extras is null" }
        }
    }

    private fun sendHubLinks(extras: Bundle?) {
        // Each URL is sent separately; a null intent, missing key or empty list only writes a log
        // line.
        val result = extras?.getStringArrayList("openurl_array")
        if (!result.isNullOrEmpty()) {
            result
                .forEach { pushAnalyticsRepository.sendPushOpenAnalytics(it) }
        } else {
            CloudLogger.i(TAG) { "[PUSH] hubLinks is null or empty" }
        }
    }

    companion object {
        private const val TAG = "PushAnalyticSender"
    }
}
