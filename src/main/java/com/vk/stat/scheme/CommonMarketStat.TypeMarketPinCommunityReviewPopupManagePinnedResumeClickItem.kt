/*
 * Holds an owner id and review id, named owner_id and review_id in Gson's JSON output.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupManagePinnedResumeClickItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
)
