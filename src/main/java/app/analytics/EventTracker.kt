package app.analytics

/**
 * Receives the mail auth analytics events: a name and its optional parameters.
 */
interface EventTracker {
    fun track(name: String, params: Map<String, String>?)
}
