/*
 * Carries one success view event; its six keys match those of the success item.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover all six fields.
 */
data class TypeSmbNativeBookingSuccessViewItem(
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
