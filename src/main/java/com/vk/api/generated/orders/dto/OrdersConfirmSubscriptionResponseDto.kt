package com.vk.api.generated.orders.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The subscription a confirmed order started.
 */
@Parcelize
data class OrdersConfirmSubscriptionResponseDto(
    @SerializedName("subscription_id")
    val subscriptionId: Int,
) : Parcelable
