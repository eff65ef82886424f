/*
 * Forwards events to the auth analytics consumer, tagging every event with mail_auth_sdk = true.
 */
package app.mail.analytics

import app.analytics.EventTracker
import com.vk.mail.auth.analytics.AnalyticsConsumer

internal class MailAuthAnalyticsTracker(
    private val analyticsConsumer: AnalyticsConsumer,
) : EventTracker {

    override fun track(name: String, params: Map<String, String>?) {
        analyticsConsumer.track(
            name,
            (params?.toMutableMap() ?: mutableMapOf())
                .apply { put("mail_auth_sdk", "true") },
        )
    }

    companion object
}
