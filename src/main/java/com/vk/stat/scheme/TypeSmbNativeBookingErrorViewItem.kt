/*
 * Six nullable properties that Gson serializes under their @SerializedName keys; source and
 * bookingType hold TypeSmbNativeBookingSource and TypeSmbNativeBookingBookingType values, not raw
 * strings.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Fields missing from parsed JSON stay null, so readers must null-check each one before use.
 */
data class TypeSmbNativeBookingErrorViewItem(
    /**
     * Owner ID
     */
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    /**
     * Salon ID
     */
    @SerializedName("salon_id")
    val salonId: Long? = null,
    /**
     * ID бронирования
     */
    @SerializedName("booking_id")
    val bookingId: Long? = null,
    @SerializedName("url")
    val url: String? = null,
    /**
     * Тип источника открытия бронирования
     */
    @SerializedName("source")
    val source: TypeSmbNativeBookingSource? = null,
    /**
     * Тип бронирования
     */
    @SerializedName("booking_type")
    val bookingType: TypeSmbNativeBookingBookingType? = null
)
