package app.analytics

/**
 * An analytics event: a name and its string parameters.
 */
abstract class AnalyticsEvent {
    abstract fun eventName(): String

    abstract fun eventData(): Map<String, String>
}
