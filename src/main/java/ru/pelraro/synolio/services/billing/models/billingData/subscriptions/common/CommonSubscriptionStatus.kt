/*
 * Maps subscription status codes to an enum: "A" is ACTIVE, "F" is FINISHED, and every other
 * string is UNKNOWN.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CommonSubscriptionStatus(val value: String) {
    @SerialName("A")
    ACTIVE("A"),
    @SerialName("F")
    FINISHED("F"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Case-sensitive exact match on value, so "a" gives UNKNOWN.
         */
        fun findByName(name: String): CommonSubscriptionStatus {
            entries.forEach {
                if (it.value == name) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
