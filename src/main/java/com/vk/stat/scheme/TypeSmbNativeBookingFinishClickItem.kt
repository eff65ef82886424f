/*
 * Carries owner, salon and booking IDs, a link, source, reminder setting and booking type, which
 * Gson maps to the snake_case JSON keys in the annotations.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers set only the values they have.
 */
data class TypeSmbNativeBookingFinishClickItem(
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
    @SerializedName("reminder_setting")
    val reminderSetting: Int? = null,
    @SerializedName("booking_type")
    val bookingType: TypeSmbNativeBookingBookingType? = null
)
