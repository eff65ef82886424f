/*
 * Holds two values taken from the JSON keys "promo_title" and "small_caption" and carries them
 * through an Android Parcel. writeToParcel writes the string and then the flag, and CREATOR reads
 * them back in that same order, so any field added or reordered needs the same change on both
 * sides.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthGetAuthDataSettingsSkinParamsObjectDto(
    @SerializedName("promo_title")
    private val promoTitle: String,
    @SerializedName("small_caption")
    private val smallCaption: Boolean
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(promoTitle)
    // The flag goes into the parcel as an int, with true written as 1 and false as 0; the reader
    // treats any nonzero int as true.
    writeInt(if (smallCaption) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthGetAuthDataSettingsSkinParamsObjectDto> =
            object : Parcelable.Creator<AuthGetAuthDataSettingsSkinParamsObjectDto> {
      override fun createFromParcel(parcel: Parcel): AuthGetAuthDataSettingsSkinParamsObjectDto =
              with(parcel) {
        AuthGetAuthDataSettingsSkinParamsObjectDto(
          promoTitle = readString()!!, 
          smallCaption = readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<AuthGetAuthDataSettingsSkinParamsObjectDto?> =
              arrayOfNulls(size)
    }
  }
}
