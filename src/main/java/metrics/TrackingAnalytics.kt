package metrics

import authanalytics.AnalyticsTracker

/** Sends the sign-in screens' analytics events through the auth SDK's tracker, name and params unchanged. */
class TrackingAnalytics(private val tracker: AnalyticsTracker) : Analytics {

    override fun logEvent(name: String, params: Map<String, String>) = tracker.track(name, params)
}
