package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * @param ownerId ID владельца
 * @param salonId ID салона
 */
data class TypeSmbNativeBookingRepeatRecordsServiceUnavailableViewItem(
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    @SerializedName("salon_id")
    val salonId: Long? = null
)
