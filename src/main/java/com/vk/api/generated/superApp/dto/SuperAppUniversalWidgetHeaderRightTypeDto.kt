/*
 * Lists the kinds of control a universal widget header can show on its right side (more, chevron
 * or none) as an enum that Gson maps from JSON and that passes through a Parcel by constant name.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class SuperAppUniversalWidgetHeaderRightTypeDto(
  private val `value`: String,
) : Parcelable {
  @SerializedName("more")
  MORE("more"),
  @SerializedName("chevron")
  CHEVRON("chevron"),
  @SerializedName("none")
  NONE("none");

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The constant name is written so that createFromParcel can rebuild the constant with valueOf;
    // a missing or unknown string makes the read throw.
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetHeaderRightTypeDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetHeaderRightTypeDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetHeaderRightTypeDto =
          valueOf(parcel.readString()!!)

      override fun newArray(size: Int): Array<SuperAppUniversalWidgetHeaderRightTypeDto?> =
          arrayOfNulls(size)
    }
  }
}
