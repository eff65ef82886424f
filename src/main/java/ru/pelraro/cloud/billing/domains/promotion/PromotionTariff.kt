/*
 * Tariff that a promotion unlocks, as mapped by Gson; the product_id key fills productId, next to
 * the trial and promo flags and space.
 */
package ru.pelraro.cloud.billing.domains.promotion

import com.google.gson.annotations.SerializedName

import model.Configurable

data class PromotionTariff(
    val trial: Boolean,
    val period: String,
    @SerializedName("product_id")
    val productId: String,
    val promo: Boolean,
    val space: Long,
) : Configurable
