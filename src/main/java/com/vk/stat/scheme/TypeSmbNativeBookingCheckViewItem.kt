/*
 * Gson-mapped data class with the same six nullable, null-defaulting properties as the cancel
 * records, kept as its own type for the check view.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality and hashCode compare all six properties, including url and the two
 * enum fields.
 */
public data class TypeSmbNativeBookingCheckViewItem(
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
