/*
 * Lists web subscription types by their string values and maps a raw string to its entry, falling
 * back to UNKNOWN.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import kotlinx.serialization.Serializable

@Serializable
enum class WebSubscriptionType (val value: String) {
    PAID("paid"),
    PREPAID("prepaid"),

    DISCOUNT("discount"),
    TRIAL("trial"),

    FREE("free"),
    FREE_START("free_start"),

    UNKNOWN("unknown");


    companion object {
        /**
         * Compares against value exactly: "free_start" gives FREE_START, but "FREE_START" or
         * "Free" gives UNKNOWN.
         */
        fun findByName(name: String): WebSubscriptionType {
            return WebSubscriptionType.entries.find { it.value == name } ?: UNKNOWN
        }
    }
}
