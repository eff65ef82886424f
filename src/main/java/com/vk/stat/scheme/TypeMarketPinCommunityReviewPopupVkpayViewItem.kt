/*
 * Gson payload with the same three required fields as the matching click payload: owner_id,
 * review_id and an Int price.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupVkpayViewItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
    @SerializedName("price")
    val price: Int
)
