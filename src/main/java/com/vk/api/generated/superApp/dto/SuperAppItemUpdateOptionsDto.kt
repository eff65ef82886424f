/*
 * Holds three optional item-update settings that Gson maps from "update_on_close",
 * "update_on_open" and "ttl", and parcels them for Android. Each field is written as a presence
 * flag followed, when present, by one int. createFromParcel reads them back in the same field
 * order, so reordering either side shifts every later value.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class SuperAppItemUpdateOptionsDto(
  @SerializedName("update_on_close")
  private val updateOnClose: Boolean? = null,
  @SerializedName("update_on_open")
  private val updateOnOpen: Boolean? = null,
  @SerializedName("ttl")
  private val ttl: Int? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      // Booleans go out as ints. For example, updateOnClose = true writes 1 then 1, false writes 1
      // then 0, and null writes a lone 0.
      updateOnClose?.let {
        writeInt(1)
        writeInt(if (it) 1 else 0)
      } ?: writeInt(0)
      updateOnOpen?.let {
        writeInt(1)
        writeInt(if (it) 1 else 0)
      } ?: writeInt(0)
      ttl?.let {
        writeInt(1)
        writeInt(it)
      } ?: writeInt(0)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppItemUpdateOptionsDto> =
        object : Parcelable.Creator<SuperAppItemUpdateOptionsDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppItemUpdateOptionsDto =
          SuperAppItemUpdateOptionsDto(
        updateOnClose = parcel.readInt().let { nullableResult ->
          if (nullableResult == 0) {
            null
          } else {
            // Any nonzero int reads back as true, which matches the 1/0 written by writeToParcel.
            parcel.readInt() != 0
          }
        },
        updateOnOpen = parcel.readInt().let { nullableResult ->
          if (nullableResult == 0) {
            null
          } else {
            parcel.readInt() != 0
          }
        },
        ttl = parcel.readInt().let { nullableResult ->
          if (nullableResult == 0) {
            null
          } else {
            parcel.readInt()
          }
        }
      )

      override fun newArray(size: Int): Array<SuperAppItemUpdateOptionsDto?> = arrayOfNulls(size)
    }
  }
}
