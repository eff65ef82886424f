package app.analytics

/** Sends a named analytics event with its parameters. */
interface AnalyticsEventTracker {
    fun trackEvent(eventName: String, params: Map<String, String>?)
}
