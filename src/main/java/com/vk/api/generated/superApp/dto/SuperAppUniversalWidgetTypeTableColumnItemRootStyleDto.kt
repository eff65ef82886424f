/*
 * Carries optional style settings for one table column (image, title and subtitle styles, and
 * alignment), filled by Gson from JSON and passed through an Android Parcel. All four fields share
 * one scheme: an int presence marker, 0 for null and 1 for present, then the nested object's own
 * writeToParcel output. CREATOR reads markers and bodies in exactly the written order, so adding
 * or reordering a field needs the same change on both sides.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto(
  @SerializedName("image")
  private val image: SuperAppUniversalWidgetImageStyleDto? = null,
  @SerializedName("title")
  private val title: SuperAppUniversalWidgetTextStyleDto? = null,
  @SerializedName("subtitle")
  private val subtitle: SuperAppUniversalWidgetTextStyleDto? = null,
  @SerializedName("align")
  private val align: SuperAppUniversalWidgetAlignDto? = null
) : Parcelable {
  override fun describeContents(): Int  = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
      // Example: with only title set, the parcel holds 0, 1, the title's fields, 0, 0. The reader
      // then yields a null image, the title, a null subtitle and a null align.
      if (image == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          image.writeToParcel(dest, flags)
      }
      if (title == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          title.writeToParcel(dest, flags)
      }
      if (subtitle == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          subtitle.writeToParcel(dest, flags)
      }
      if (align == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          align.writeToParcel(dest, flags)
      }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto> =
        object : Parcelable.Creator<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto> {
      // Each readInt consumes one marker, and a nonzero marker makes the nested CREATOR read the
      // body that follows it.
      override fun createFromParcel(parcel: Parcel):
          SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto =
          SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto(if (parcel.readInt() == 0) null else SuperAppUniversalWidgetImageStyleDto.CREATOR.createFromParcel(parcel),
  if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel),
  if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(parcel),
  if (parcel.readInt() == 0) null else SuperAppUniversalWidgetAlignDto.CREATOR.createFromParcel(parcel)
  )

      override fun newArray(`size`: Int): Array<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto?> =
          arrayOfNulls(size)
    }
  }
}
