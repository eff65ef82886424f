/*
 * Expiration times for trial and paid access on a billing platform, parsed from the JSON keys
 * trial and paid.
 */
package ru.pelraro.cloud.billing.domains.info

import com.google.gson.annotations.SerializedName
import model.Configurable

data class BillingPlatform(
    @SerializedName("trial")
    val trialExpirationDateInSeconds: Long,
    @SerializedName("paid")
    val subscriptionExpirationDateInSeconds: Long
) : Configurable
