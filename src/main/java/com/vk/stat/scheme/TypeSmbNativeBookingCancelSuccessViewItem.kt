/*
 * Holds the same six nullable properties and JSON keys as the cancel-click record, as a separate
 * type for the cancel-success view.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Gson's default settings skip null properties when writing, so unset fields produce no JSON key.
 */
public data class TypeSmbNativeBookingCancelSuccessViewItem(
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
