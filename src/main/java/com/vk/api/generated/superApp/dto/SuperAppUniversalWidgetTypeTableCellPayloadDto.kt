/*
 * Holds the optional parts of a table cell (two text blocks, an image, an action and a user
 * stack), filled by Gson from the JSON keys, and moves them through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must walk the five fields in the same order, because
 * a Parcel carries no field names. Text blocks and the user stack travel as a presence int
 * followed by their own fields. Image and action travel as self-describing parcelables.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetTypeTableCellPayloadDto(
  @SerializedName("title")
  private val title: SuperAppUniversalWidgetTextBlockDto? = null,
  @SerializedName("subtitle")
  private val subtitle: SuperAppUniversalWidgetTextBlockDto? = null,
  @SerializedName("image")
  private val image: SuperAppUniversalWidgetImageBlockDto? = null,
  @SerializedName("action")
  private val action: SuperAppUniversalWidgetActionDto? = null,
  @SerializedName("user_stack")
  private val userStack: SuperAppUniversalWidgetUserStackBasePayloadDto? = null
) : Parcelable {
  override fun describeContents(): Int  = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
      // A null field costs one int (0). A present one writes 1 and then its body, so the reader
      // checks the marker first to know whether a nested object follows.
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
    // writeParcelable records the object's class so readParcelable can rebuild it with this
    // class's loader, and it handles null on its own without an extra marker.
    dest.writeParcelable(image, flags)
    dest.writeParcelable(action, flags)
    if (userStack == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        userStack.writeToParcel(dest, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableCellPayloadDto> = object
        : Parcelable.Creator<SuperAppUniversalWidgetTypeTableCellPayloadDto> {
      override
          // Arguments are evaluated left to right, which matches the write order: title, subtitle,
          // image, action, then user stack.
          fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeTableCellPayloadDto =
          SuperAppUniversalWidgetTypeTableCellPayloadDto(if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel),
  if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel),
  parcel.readParcelable(SuperAppUniversalWidgetTypeTableCellPayloadDto::class.java.classLoader),
  parcel.readParcelable(SuperAppUniversalWidgetTypeTableCellPayloadDto::class.java.classLoader),
  if (parcel.readInt() == 0) null else SuperAppUniversalWidgetUserStackBasePayloadDto.CREATOR.createFromParcel(parcel)
  )

      override fun newArray(`size`: Int): Array<SuperAppUniversalWidgetTypeTableCellPayloadDto?> =
          arrayOfNulls(size)
    }
  }
}
