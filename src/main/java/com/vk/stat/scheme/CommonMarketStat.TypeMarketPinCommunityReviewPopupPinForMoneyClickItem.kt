/*
 * Adds an Int price to the owner id and review id, serialized by Gson as owner_id, review_id and
 * price.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupPinForMoneyClickItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
    @SerializedName("price")
    val price: Int,
)
