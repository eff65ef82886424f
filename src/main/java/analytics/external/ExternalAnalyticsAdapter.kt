package analytics.external

import social.auth.events.EventSender

/**
 * Adapter that forwards every event of [EventSender] to the provided
 * [ExternalAnalytics] implementation.
 *
 * @param externalAnalytics The external analytics implementation to forward events to
 */
class ExternalAnalyticsAdapter(
    private val externalAnalytics: ExternalAnalytics
) : EventSender() {

    /**
     * Forwards name and params, null params as an empty map; with the default
     * ExternalAnalytics every event is dropped.
     */
    override fun dispatch(
        eventName: String,
        params: Map<String, String>?
    ) {
        externalAnalytics.trackEvent(eventName, params.orEmpty())
    }
}
