/*
 * Gson maps these two fields to the JSON keys owner_id and review_id, in that order.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupErrorPinViewItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
)
