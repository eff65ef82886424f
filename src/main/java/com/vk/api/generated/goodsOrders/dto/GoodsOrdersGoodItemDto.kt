package com.vk.api.generated.goodsOrders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A good offered for purchase: what the order confirmation shows for it.
 */
@Parcelize
data class GoodsOrdersGoodItemDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("image_url")
    val imageUrl: String? = null,
) : Parcelable
