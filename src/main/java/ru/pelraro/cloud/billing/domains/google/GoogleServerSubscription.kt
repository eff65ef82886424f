/*
 * Holds one subscription record as Gson reads it from a server, mapping snake_case JSON keys onto
 * camelCase properties.
 */
package ru.pelraro.cloud.billing.domains.google

import com.google.gson.annotations.SerializedName

import markers.Configurable

/**
 * Only state and services take their JSON keys from their own names; order reads the order_id key.
 */
data class GoogleServerSubscription(
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("start_at") val startAt: Long,
    @SerializedName("expire_at") val expireAt: Long,
    @SerializedName("product_id") val productId: String,
    val state: String,
    @SerializedName("order_id") val order: String,
    val services: Services
) : Configurable
