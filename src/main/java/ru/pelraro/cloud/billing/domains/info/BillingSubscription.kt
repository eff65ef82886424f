/*
 * Holds one subscription record that Gson reads from snake_case JSON keys such as start_at and
 * product_id; its services field holds the nested quota object.
 */
package ru.pelraro.cloud.billing.domains.info

import com.google.gson.annotations.SerializedName

import model.Configurable

data class BillingSubscription(
    @SerializedName("source")
    val source: String?,

    @SerializedName("paid")
    val paid: Boolean?,

    @SerializedName("services")
    val services: BillingSubscriptionService,

    @SerializedName("start_at")
    val startAt: String,

    @SerializedName("expire_at")
    val expireAt: String,

    @SerializedName("product_id")
    val productId: String
) : Configurable
