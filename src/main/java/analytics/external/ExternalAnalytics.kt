package analytics.external

/**
 * Receiver for analytics events forwarded by [ExternalAnalyticsAdapter].
 * The default implementation ignores every event.
 *
 * @see ExternalAnalyticsAdapter
 */
interface ExternalAnalytics {

    /**
     * Track an event with parameters.
     *
     * @param eventName Event name
     * @param params Event parameters in key-value string format
     */
    fun trackEvent(eventName: String, params: Map<String, String> = emptyMap()) {}
}
