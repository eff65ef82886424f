/*
 * Lists the four button style names a universal widget can use, as an enum that Gson reads from
 * the JSON strings in its SerializedName annotations and that can be passed in a Parcel by
 * constant name.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class SuperAppUniversalWidgetButtonStyleTypeDto(
  private val `value`: String,
) : Parcelable {
  @SerializedName("outline")
  OUTLINE("outline"),
  @SerializedName("tertiary")
  TERTIARY("tertiary"),
  @SerializedName("primary")
  PRIMARY("primary"),
  @SerializedName("secondary")
  SECONDARY("secondary");

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The constant's Kotlin name is written, not the JSON value, because createFromParcel rebuilds
    // the constant with valueOf, which matches only names such as OUTLINE.
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetButtonStyleTypeDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetButtonStyleTypeDto> {
      // The read string must be present and must match a constant name exactly; otherwise the null
      // assertion or valueOf throws.
      override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetButtonStyleTypeDto =
          valueOf(parcel.readString()!!)

      override fun newArray(size: Int): Array<SuperAppUniversalWidgetButtonStyleTypeDto?> =
          arrayOfNulls(size)
    }
  }
}
