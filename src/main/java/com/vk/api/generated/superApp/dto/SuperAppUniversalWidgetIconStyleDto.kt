/*
 * Holds an optional color and an optional vertical alignment for a widget icon, and passes both
 * through a Parcel. Each field is written as an int flag, 1 followed by the field's own data when
 * it is set and 0 alone when it is null. The creator reads the flags and the data in the same
 * order, so color must stay ahead of verticalAlign on both sides.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetIconStyleDto(
  @SerializedName("color")
  val color: SuperAppUniversalWidgetColorDto? = null,
  @SerializedName("vertical_align")
  val verticalAlign: SuperAppUniversalWidgetVerticalAlignDto? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The 0/1 flag is needed because the color is written inline without a null marker; without
    // the flag the reader could not tell whether the next bytes belong to a color.
    if (color == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      color.writeToParcel(dest, flags)
    }
    if (verticalAlign == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The vertical alignment is written by its own writeToParcel, so it is read back through
      // that type's creator and not through readParcelable.
      verticalAlign.writeToParcel(dest, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetIconStyleDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetIconStyleDto> {
      // For example, the flags 1, color data, 0 give a style with a color and a null
      // verticalAlign.
      override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetIconStyleDto =
          SuperAppUniversalWidgetIconStyleDto(
        if (parcel.readInt() == 0) null else
            SuperAppUniversalWidgetColorDto.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else
            SuperAppUniversalWidgetVerticalAlignDto.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int): Array<SuperAppUniversalWidgetIconStyleDto?> = arrayOfNulls(size)
    }
  }
}
