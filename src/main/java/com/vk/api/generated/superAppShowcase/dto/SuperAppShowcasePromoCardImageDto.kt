/*
 * Holds a promo card's light image list and optional dark image list, filled from JSON by Gson and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must mirror each other: first the light list as a count followed by its items, then a 0/1 flag
 * and, only when the flag is 1, the dark list as a count followed by its items.
 */
package com.vk.api.generated.superAppShowcase.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetImageItemDto

public data class SuperAppShowcasePromoCardImageDto(
  @SerializedName("light")
  private val light: List<SuperAppUniversalWidgetImageItemDto>,
  @SerializedName("dark")
  private val dark: List<SuperAppUniversalWidgetImageItemDto>? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(light.size)
    light.forEach { it.writeToParcel(dest, flags) }
    // The 0 flag lets a null dark list read back as null, while an empty dark list writes 1 and
    // then a count of 0.
    if (dark == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(dark.size)
      dark.forEach { it.writeToParcel(dest, flags) }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppShowcasePromoCardImageDto> =
        object : Parcelable.Creator<SuperAppShowcasePromoCardImageDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppShowcasePromoCardImageDto =
          SuperAppShowcasePromoCardImageDto(
        List(parcel.readInt()) { SuperAppUniversalWidgetImageItemDto.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.run {
          List(parcel.readInt()) { SuperAppUniversalWidgetImageItemDto.CREATOR.createFromParcel(parcel) }
        })

      override fun newArray(size: Int): Array<SuperAppShowcasePromoCardImageDto?> =
          arrayOfNulls(size)
    }
  }
}
