package com.vk.api.generated.goodsOrders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An order of goods: its id, state and total.
 */
@Parcelize
data class GoodsOrdersOrderItemDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("total_price")
    val totalPrice: Int? = null,
    @SerializedName("currency")
    val currency: String? = null,
) : Parcelable
