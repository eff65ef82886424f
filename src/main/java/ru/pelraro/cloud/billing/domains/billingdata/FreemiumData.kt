/*
 * Result text and subscription id parsed from JSON; the id field is private.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class FreemiumData(
    @SerializedName("result")
    val result: String,
    @SerializedName("sub_id")
    private val subscriptionId: String
)
