/*
 * Maps one-letter status codes to named states, with SerialName using the same codes. findByName
 * matches value exactly and case-sensitively, so "a" yields UNKNOWN.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class IosSubscriptionStatus(val value: String) {
    @SerialName("A")
    ACTIVE("A"),
    @SerialName("F")
    FINISHED("F"),
    @SerialName("L")
    LAPSED("L"),
    @SerialName("P")
    PENDING("P"),
    /**
     * Has no SerialName, so kotlinx serializes it by entry name.
     */
    UNKNOWN("unknown");

    companion object {
        fun findByName(name: String): IosSubscriptionStatus {
            return entries.firstOrNull { it.value == name } ?: UNKNOWN
        }
    }
}
