/*
 * Carries one booking success event with the same six keys as the start view item.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted to null, Kotlin also generates a no-arg constructor.
 */
data class TypeSmbNativeBookingSuccessItem(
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
