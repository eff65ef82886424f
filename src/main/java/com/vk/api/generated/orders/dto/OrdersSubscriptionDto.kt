package com.vk.api.generated.orders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A subscription of the user in an app: id, state, price and period.
 */
@Parcelize
data class OrdersSubscriptionDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("item_id")
    val itemId: String? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("period")
    val period: Int? = null,
    @SerializedName("create_time")
    val createTime: Int? = null,
    @SerializedName("expire_time")
    val expireTime: Int? = null,
) : Parcelable
