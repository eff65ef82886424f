/*
 * An AnalyticsService whose track discards every event.
 */
package ru.pelraro.synolio.services.analytics

internal object SynolioNoOpAnalyticsService : AnalyticsService {

    override fun track(name: String, params: EventParams) {
        // NO OP
    }
}
