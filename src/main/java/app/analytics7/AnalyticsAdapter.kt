/*
 * Adapts ExternalAnalytics to AnalyticsEventTracker, forwarding each event's name and parameters
 * unchanged.
 */
package app.analytics7

import app.analytics.AnalyticsEventTracker

class AnalyticsAdapter(private val externalAnalytics: ExternalAnalytics) : AnalyticsEventTracker {

    override fun trackEvent(eventName: String, params: Map<String, String>?) {
        externalAnalytics.trackEvent(eventName, params)
    }
}
