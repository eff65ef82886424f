/*
 * Carries one booking start view event as Gson-mapped fields, each named in JSON by its snake_case
 * key.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so callers may set any subset and leave the rest empty.
 */
data class TypeSmbNativeBookingStartViewItem(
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
