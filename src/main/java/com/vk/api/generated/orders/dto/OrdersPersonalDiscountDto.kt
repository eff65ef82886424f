package com.vk.api.generated.orders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The discount offered to the user, if any.
 */
@Parcelize
data class OrdersPersonalDiscountDto(
    @SerializedName("discount")
    val discount: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("expire_time")
    val expireTime: Int? = null,
) : Parcelable
