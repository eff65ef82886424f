/*
 * Describes new-user content for a VK Run widget: main and secondary text, a required icon image
 * list and an optional dark-theme icon list, filled from JSON by Gson and passed through Parcels.
 * The writer and CREATOR keep the same field order. The required list is written as a bare count,
 * and the optional one sits behind a 0/1 presence flag.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppWidgetVkRunNewUserContentDto(
  @SerializedName("main_text")
  val mainText: String,
  @SerializedName("secondary_text")
  val secondaryText: String,
  @SerializedName("icon")
  val icon: List<SuperAppUniversalWidgetImageItemDto>,
  @SerializedName("icon_dark")
  val iconDark: List<SuperAppUniversalWidgetImageItemDto>? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(mainText)
    dest.writeString(secondaryText)
    // There is no presence flag here because icon is non-null, so the count comes first: three
    // icons write 3 followed by three item payloads.
    dest.writeInt(icon.size)
    for (item0 in icon) {
      item0.writeToParcel(
        dest, flags
      )
    }
    // Null writes only 0, and a non-null list writes 1, its size, then its items, so an empty dark
    // list (1, 0) stays distinct from null.
    if (iconDark == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(iconDark.size)
      for (item0 in iconDark) {
        item0.writeToParcel(
          dest, flags
        )
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SuperAppWidgetVkRunNewUserContentDto> = object :
        Parcelable.Creator<SuperAppWidgetVkRunNewUserContentDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppWidgetVkRunNewUserContentDto {
        val mainText = parcel.readString()!!
        val secondaryText = parcel.readString()!!
        // The first Int is taken directly as the icon count, matching the flagless layout written
        // above.
        val icon = parcel.readInt().let {
            val list = ArrayList<SuperAppUniversalWidgetImageItemDto>(it)
            for (i in 0 until it) {
                list.add(SuperAppUniversalWidgetImageItemDto.CREATOR.createFromParcel(parcel))
            }
            list
        }
        val iconDark = parcel.readInt().let {
            if (it == 0) {
                null
            } else {
            val size = parcel.readInt()
            val list = ArrayList<SuperAppUniversalWidgetImageItemDto>(size)
            for (i in 0 until size) {
                list.add(SuperAppUniversalWidgetImageItemDto.CREATOR.createFromParcel(parcel))
            }
            list
            }
        }
        return SuperAppWidgetVkRunNewUserContentDto(
          mainText, secondaryText, icon, iconDark)
      }

      override fun newArray(size: Int): Array<SuperAppWidgetVkRunNewUserContentDto?> =
          arrayOfNulls(size)
    }
  }
}
