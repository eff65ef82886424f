/*
 * Maps subscription kind strings to named entries, serializing with the same strings. findByName
 * matches value exactly and case-sensitively, so "Paid" yields UNKNOWN.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class IosSubscriptionType(val value: String) {
    @SerialName("trial")
    TRIAL("trial"),
    @SerialName("discount")
    DISCOUNT("discount"),
    @SerialName("paid")
    PAID("paid"),
    /**
     * Has no SerialName, so kotlinx serializes it by entry name.
     */
    UNKNOWN("unknown");

    companion object {
        fun findByName(name: String): IosSubscriptionType {
            return entries.firstOrNull { it.value == name } ?: UNKNOWN
        }
    }
}
