/*
 * Pairs a Long owner id with a String review id, named owner_id and review_id in JSON.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupErrorPinTryAgainClickItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
)
