/*
 * The offer stages passed to OfferAnalytics card and SKU-purchase tracking.
 */
package ru.pelraro.cloud.analytics

enum class OfferState {
    Open,
    Closed,
    Start;
}
