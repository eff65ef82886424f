package ru.pelraro.cloud.ui.billing.general

/**
 * Each screen pairs a string key with a version tag; each key maps to its own version.
 */
internal enum class BillingScreen(private val value: String, val version: String) {
    DEFAULT("default", "v0"),
    THREE_TABS( "three_tabs", "v1"),
    THREE_BTN( "three_btn", "v2");

    /** The key sent as the screen name in the three-tariff analytics events (Analytics.trackThreeTariff*). */
    val analyticsName: String get() = value
}
