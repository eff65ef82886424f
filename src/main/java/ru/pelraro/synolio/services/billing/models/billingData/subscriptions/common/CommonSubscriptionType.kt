/*
 * Maps subscription type strings to an enum: "paid" and "prepaid", with UNKNOWN for every other
 * string.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CommonSubscriptionType(val value: String) {
    @SerialName("paid")
    PAID("paid"),
    @SerialName("prepaid")
    PRE_PAID("prepaid"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matches on value, not the entry name, so "prepaid" gives PRE_PAID but "PRE_PAID" gives
         * UNKNOWN.
         */
        fun findByName(name: String): CommonSubscriptionType {
            entries.forEach {
                if (it.value == name) {
                    return it
                }
            }
            return UNKNOWN
        }
    }
}
