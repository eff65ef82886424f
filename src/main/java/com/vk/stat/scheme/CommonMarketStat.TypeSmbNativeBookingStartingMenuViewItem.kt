/*
 * Carries one starting-menu view event; unlike the start, success and success-view items, it has
 * no booking_id field.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so any subset may be set.
 */
data class TypeSmbNativeBookingStartingMenuViewItem(
  @SerializedName("owner_id")
  val ownerId: Long? = null,
  @SerializedName("salon_id")
  val salonId: Long? = null,
  @SerializedName("url")
  val url: String? = null,
  @SerializedName("source")
  val source: TypeSmbNativeBookingSource? = null,
  @SerializedName("booking_type")
  val bookingType: TypeSmbNativeBookingBookingType? = null
)
