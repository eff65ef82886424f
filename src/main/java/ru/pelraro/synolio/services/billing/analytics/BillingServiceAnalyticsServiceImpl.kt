/*
 * Forwards each event to a BillingTracker, splitting it into area, tags and params, with no other
 * processing.
 */
package ru.pelraro.synolio.services.billing.analytics

import ru.pelraro.synolio.services.billing.utils.BillingTracker

internal class BillingServiceAnalyticsServiceImpl(
    private val tracker: BillingTracker,
) : BillingServiceAnalyticsService {
    override fun track(event: Event) {
        tracker.track(event.area, event.tags, event.params)
    }
}
