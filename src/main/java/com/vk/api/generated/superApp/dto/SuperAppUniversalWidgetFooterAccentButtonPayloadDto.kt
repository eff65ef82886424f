/*
 * Holds the title text block and the action of a widget footer's accent button, and writes and
 * reads both in a Parcel. Both fields are required, so neither one gets a presence marker in the
 * parcel.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetFooterAccentButtonPayloadDto(
  @SerializedName("title")
  val title: SuperAppUniversalWidgetTextBlockDto,
  @SerializedName("action")
  val action: SuperAppUniversalWidgetActionDto,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The title is written inline with no class name and no null marker, so the creator must read
    // it by calling the text block creator directly, and it must come first.
    title.writeToParcel(dest, flags)
    // writeParcelable records the action's class along with its data, which is why the reader
    // passes a class loader to find that class again.
    dest.writeParcelable(action, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetFooterAccentButtonPayloadDto> =
        object : Parcelable.Creator<SuperAppUniversalWidgetFooterAccentButtonPayloadDto> {
      // Fields are read in the order they were written, title then action; the non-null assertion
      // throws if the action read back is null.
      override
          fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetFooterAccentButtonPayloadDto =
          SuperAppUniversalWidgetFooterAccentButtonPayloadDto(
        SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(SuperAppUniversalWidgetFooterAccentButtonPayloadDto::class.java.classLoader)!!)

      override
          fun newArray(size: Int): Array<SuperAppUniversalWidgetFooterAccentButtonPayloadDto?> =
          arrayOfNulls(size)
    }
  }
}
