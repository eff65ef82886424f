package ru.pelraro.cloud.billing.domains.rustore

import com.google.gson.annotations.SerializedName

import marker.Configurable

/**
 * Info about subscription
 * @param purchaseToken Token of purchase
 * @param startAt When started the product in milliseconds
 * @param expireAt When expire product in milliseconds
 * @param productId Id of product
 * @param state Subscription state
 * @param order Id of order
 */
data class RustoreServerSubscription(
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("start_at")
    val startAt: Long,
    @SerializedName("expire_at")
    val expireAt: Long,
    @SerializedName("product_id")
    val productId: String,
    val state: String,
    @SerializedName("order_id")
    val order: String,
    val services: Services
): Configurable
