/*
 * Carries the identifiers, URL, source and booking kind for a cancel click as a Gson-mapped data
 * class whose properties take snake_case JSON keys.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable and defaults to null, so callers can pass any subset by name.
 */
public data class TypeSmbNativeBookingCancelClickItem(
  @SerializedName("owner_id")
  public val ownerId: Long? = null,
  @SerializedName("salon_id")
  public val salonId: Long? = null,
  @SerializedName("booking_id")
  public val bookingId: Long? = null,
  @SerializedName("url")
  public val url: String? = null,
  @SerializedName("source")
  public val source: TypeSmbNativeBookingSource? = null,
  @SerializedName("booking_type")
  public val bookingType: TypeSmbNativeBookingBookingType? = null,
)
