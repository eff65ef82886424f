/*
 * Holds the renewal amount as a Long read from JSON renewal.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("renewal")
    val renewal: Long
)
