/*
 * Gson model holding one SubscriptionStatus per store under the web, huawei, android, rustore and
 * ios keys. Unlike BillingSubscriptions, every store field here is declared non-null with no
 * default.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class CloudSubscriptions(
    @SerializedName("web")
    val web: SubscriptionStatus,
    @SerializedName("huawei")
    val huawei: SubscriptionStatus,
    @SerializedName("android")
    val android: SubscriptionStatus,
    @SerializedName("rustore")
    val rustore: SubscriptionStatus,
    @SerializedName("ios")
    val ios: SubscriptionStatus
)
