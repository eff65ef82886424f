package ru.pelraro.cloud.billing.webview.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *  Сущность получаемого с бэка списка подписок
 * */
data class WebProduct(
    @SerializedName("discount_price") val discountPrice: Int? = null,
    @SerializedName("period") val period: String,
    @SerializedName("has_trial_period") val hasTrialPeriod: Boolean = false,
    @SerializedName("trial_period") val trialPeriod: String? = null,
    @SerializedName("is_promo") val isPromo: Boolean = false,
    @SerializedName("has_discount_period") val hasDiscountPeriod: Boolean = false,
    @SerializedName("product_id") val productId: String,
    @SerializedName("discount_period") val discountPeriod: String? = null,
    @SerializedName("price") val price: Int,
    @SerializedName("available") val available: Boolean = false,
    val quota: Long = 0,
    /**
     * The backend's promo info object, kept as Gson gives it (a map, which stays Serializable with the product);
     * read only for presence: a promo tariff has one.
     */
    @SerializedName("promo_info") val promoInfo: Map<String, Any?>? = null
) : Serializable
