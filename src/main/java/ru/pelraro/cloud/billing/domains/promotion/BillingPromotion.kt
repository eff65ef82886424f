/*
 * Gson-mapped promotion record: the start_at and expire_at JSON keys fill startAt and expireAt,
 * and unlocked nests the granted PromotionTariff.
 */
package ru.pelraro.cloud.billing.domains.promotion

import com.google.gson.annotations.SerializedName

import model.Configurable

data class BillingPromotion(
    val source: String,
    val period: String,
    @SerializedName("start_at")
    val startAt: Long,
    val id: String,
    @SerializedName("expire_at")
    val expireAt: Long,
    val unlocked: PromotionTariff,
) : Configurable
