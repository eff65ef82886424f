/*
 * Top-level billing response that Gson maps from the JSON keys paid_info, services, user and data
 * into nested models.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class CommonBillingData(
    @SerializedName("paid_info")
    val paidInfo: PaidInfo,
    @SerializedName("services")
    val services: Services,
    @SerializedName("user")
    private val user: UserStatus,
    @SerializedName("data")
    val data: BillingSubscriptions
)
