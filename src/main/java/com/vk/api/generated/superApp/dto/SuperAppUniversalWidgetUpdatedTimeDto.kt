/*
 * Tells whether an updated time is shown and carries an optional update timestamp string,
 * parcelled as an int flag followed by the string.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetUpdatedTimeDto(
  @SerializedName("is_show")
  private val isShow: Boolean,
  @SerializedName("updated_at")
  private val updatedAt: String? = null
) : Parcelable {
  override fun describeContents(): Int  = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
    dest.writeInt(if(isShow) 1 else 0)
    // writeString accepts null and readString returns null for it, so updatedAt needs no separate
    // marker.
    dest.writeString(updatedAt)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetUpdatedTimeDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetUpdatedTimeDto> {
      override
          fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetUpdatedTimeDto =
          SuperAppUniversalWidgetUpdatedTimeDto(parcel.readInt() != 0,
  parcel.readString()
  )

      override
          fun newArray(`size`: Int): Array<SuperAppUniversalWidgetUpdatedTimeDto?> =
          arrayOfNulls(size)
    }
  }
}
