/*
 * Holds an optional text block and an optional button for a widget footer, and passes both through
 * a Parcel. Each field goes out as an int flag, 0 when null and 1 when present, with the field's
 * data following only after a 1. The creator reads the flags back in the same order, so the order
 * of fields in writeToParcel and createFromParcel has to stay the same.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param text - (optional, nullable)
 * @param button - (optional, nullable)
 */
data class SuperAppUniversalWidgetFooterTextAndButtonPayloadDto(
  @SerializedName("text")
  val text: SuperAppUniversalWidgetTextBlockDto? = null,
  @SerializedName("button")
  val button: SuperAppUniversalWidgetButtonDto? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writing 0 with no data after it tells the reader to skip this field and leave it null.
    if (text == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The text is written inline by its own writeToParcel, with no class name, so the reader
      // must call the text block creator to read it.
      text.writeToParcel(dest, flags)
    }
    if (button == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      button.writeToParcel(dest, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetFooterTextAndButtonPayloadDto> =
        object : Parcelable.Creator<SuperAppUniversalWidgetFooterTextAndButtonPayloadDto> {
      // Each flag is read just before the data it guards. For example, the sequence 0, 1, button
      // data gives a null text and a button, because a 0 means no data follows.
      override
          fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetFooterTextAndButtonPayloadDto
          =
          SuperAppUniversalWidgetFooterTextAndButtonPayloadDto(
        if (parcel.readInt() == 0) null else
            SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else
            SuperAppUniversalWidgetButtonDto.CREATOR.createFromParcel(parcel))

      override
          fun newArray(size: Int): Array<SuperAppUniversalWidgetFooterTextAndButtonPayloadDto?> =
          arrayOfNulls(size)
    }
  }
}
