/*
 * Holds an owner id, review id and Int price, which Gson writes under owner_id, review_id and
 * price.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

data class TypeMarketPinCommunityReviewPopupPinForMoneyViewItem(
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("review_id")
    val reviewId: String,
    @SerializedName("price")
    val price: Int,
)
