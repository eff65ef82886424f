/*
 * Declares the single entry point through which billing code reports analytics events.
 */
package ru.pelraro.synolio.services.billing.analytics

interface BillingServiceAnalyticsService {
    fun track(
        event: Event
    )
}
