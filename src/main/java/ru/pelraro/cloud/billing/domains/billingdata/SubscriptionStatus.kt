/*
 * Holds the paid and trial timestamps for one platform, read by Gson.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class SubscriptionStatus(
    @SerializedName("paid") val paidTimestamp: Long,
    @SerializedName("trial") val trialTimestamp: Long,
)
