package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * @param ownerId ID владельца
 * @param salonId ID салона
 * @param bookingId ID записи
 * @param url Ссылка
 * @param source Источник
 * @param bookingType Тип записи
 */
data class TypeSmbNativeBookingMasterViewItem(
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    @SerializedName("salon_id")
    val salonId: Long? = null,
    @SerializedName("booking_id")
    val bookingId: Long? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("source")
    val source: TypeSmbNativeBookingSource? = null,
    @SerializedName("booking_type")
    val bookingType: TypeSmbNativeBookingBookingType? = null
)
