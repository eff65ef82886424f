/*
 * Lists the kinds of subscription period, each carrying the string used both as its serial name
 * and as its findByName key.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionPeriodType(val value: String) {
    @SerialName("regular")
    REGULAR("regular"),

    @SerialName("trial")
    TRIAL("trial"),

    @SerialName("discount")
    DISCOUNT("discount"),

    @SerialName("default")
    DEFAULT("default"),

    @SerialName("free_start")
    FREE_START("free_start"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Exact, case-sensitive match on value; any other string gives UNKNOWN.
         */
        fun findByName(name: String) = entries.find { entry ->
            entry.value == name
        } ?: UNKNOWN
    }
}
