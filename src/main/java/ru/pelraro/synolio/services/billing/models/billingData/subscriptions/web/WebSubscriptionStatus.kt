/*
 * Lists web subscription statuses, each tied to a short string code, with a lookup that turns a
 * code into its entry.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import kotlinx.serialization.Serializable

@Serializable
enum class WebSubscriptionStatus(val value: String) {
    ACTIVE("A"),
    FINISHED("F"),
    RENEW("R"),
    GRACE("G"),
    HOLD("H"),
    WAITING("W"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matches on value, not on the enum name, and is case-sensitive: "A" gives ACTIVE, while
         * "ACTIVE" or "a" gives UNKNOWN, so unknown input never throws.
         */
        fun findByName(name: String): WebSubscriptionStatus {
            return WebSubscriptionStatus.entries.find { it.value == name } ?: UNKNOWN
        }
    }
}
