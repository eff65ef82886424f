/*
 * Gson payload with three required fields: owner_id, review_id and an Int price.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupVkpayClickItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
    @SerializedName("price")
    val price: Int
)
