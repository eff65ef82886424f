/*
 * Carries a Long owner id and String review id, serialized as owner_id and review_id.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupErrorUnpinViewItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
)
