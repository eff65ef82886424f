/*
 * Gson model of a priced offer: full price, discount value, discounted price and its id.
 */
package ru.pelraro.cloud.offer.model

import com.google.gson.annotations.SerializedName
import dto.Configurable

/**
 * Only id is read by RecommendationRepoImpl; the three price fields are parsed but not used there.
 */
data class Offer(
    @SerializedName("price")
    val price: Int,
    @SerializedName("discount_value")
    val discount: Int,
    @SerializedName("offer_id")
    val id: String,
    @SerializedName("discount_price")
    val discountPrice: Int,
) : Configurable
