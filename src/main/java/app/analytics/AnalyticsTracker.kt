package app.analytics

import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent

/**
 * Analytics sink of the credentials exchanger: the host implements trackEvent, and each event is
 * sent under its name with its parameters.
 */
abstract class AnalyticsTracker {
    abstract fun trackEvent(eventName: String, params: Map<String, String>?)

    fun track(event: CredAnalyticsEvent) = trackEvent(event.name, event.params)
}
