/*
 * Describes a subscription as read from JSON, with start and expiry held as Long values and an
 * optional status string.
 */
package ru.pelraro.cloud.billing.domains.huawei

import com.google.gson.annotations.SerializedName

import common.Configurable

/**
 * subscriptionId accepts either of the two key spellings in the JSON, so payloads using the
 * alternate name still fill the same field.
 */
data class HuaweiServerSubscription(
    val id: String,
    @SerializedName("start_at")
    val startAt: Long,
    @SerializedName("expire_at")
    val expireAt: Long,
    @SerializedName("product_id")
    val productId: String,
    val order: String,
    @SerializedName(value = "subscription_id", alternate = ["subcription_id"])
    val subscriptionId: String,
    val services: Services,
    val status: String? = null
) : Configurable
