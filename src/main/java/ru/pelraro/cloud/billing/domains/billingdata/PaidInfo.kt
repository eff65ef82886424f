/*
 * Wraps the paid cloud subscriptions found under the JSON key cloud.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class PaidInfo(
    @SerializedName("cloud")
    val cloud: CloudSubscriptions
)
