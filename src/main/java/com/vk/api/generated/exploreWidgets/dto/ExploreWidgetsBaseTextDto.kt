/*
 * Pairs a required text value with an optional style and copies both through a Parcel, writing the
 * string first and then the style.
 */
package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreStyles.dto.ExploreStylesStyleBaseTextDto

data class ExploreWidgetsBaseTextDto(
  @SerializedName("value")
  private val value: String,
  @SerializedName("style")
  private val style: ExploreStylesStyleBaseTextDto? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(value)
    // The 0 or 1 flag lets createFromParcel tell whether style data follows the string.
    if (style == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      style.writeToParcel(dest, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<ExploreWidgetsBaseTextDto> {
    override fun createFromParcel(parcel: Parcel): ExploreWidgetsBaseTextDto = with(parcel) {
      ExploreWidgetsBaseTextDto(
          value = readString()!!,
          style = if (readInt() == 0) null else ExploreStylesStyleBaseTextDto.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<ExploreWidgetsBaseTextDto?> = arrayOfNulls(size)
  }
}
