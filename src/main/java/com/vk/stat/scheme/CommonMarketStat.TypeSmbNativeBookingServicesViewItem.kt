package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * @param ownerId – Идентификатор владельца
 * @param salonId – Идентификатор салона
 * @param bookingId – Идентификатор бронирования
 * @param url – Ссылка
 * @param source – Источник бронирования
 * @param bookingType – Тип бронирования
 */
data class TypeSmbNativeBookingServicesViewItem(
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
