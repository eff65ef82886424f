/*
 * Holds one promo item of a super-app widget, filled by Gson from snake_case JSON keys, and moves
 * it through Android Parcels. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order: badge text, title, app id, webview URL, images. The nullable Int and list fields
 * carry a leading 0/1 presence flag.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppWidgetPromoItemDto(
  @SerializedName("badge_text")
  val badgeText: String? = null,
  @SerializedName("title")
  val title: String? = null,
  @SerializedName("app_id")
  val appId: Int? = null,
  @SerializedName("webview_url")
  val webviewUrl: String? = null,
  @SerializedName("images")
  val images: List<SuperAppUniversalWidgetImageItemDto>? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(badgeText)
    dest.writeString(title)
    // A 0 flag alone encodes null, while a non-null appId such as 5 is written as 1 then 5, so the
    // reader knows whether a second Int follows.
    if (appId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(appId)
    }
    dest.writeString(webviewUrl)
    // Images are written as flag 1, then the count, then each item's own parcel payload: a
    // two-item list writes 1, 2, item, item, and an empty non-null list writes 1, 0.
    if (images == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(images.size)
      for (item0 in images) {
        item0.writeToParcel(
          dest, flags
        )
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SuperAppWidgetPromoItemDto> = object :
        Parcelable.Creator<SuperAppWidgetPromoItemDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppWidgetPromoItemDto {
        val badgeText = parcel.readString()
        val title = parcel.readString()
        // Each read mirrors the writer step for step, so reordering either side shifts every later
        // field.
        val appId = parcel.readInt().let {
            if (it == 0) {
                null
            } else {
            parcel.readInt()
            }
        }
        val webviewUrl = parcel.readString()
        val images = parcel.readInt().let {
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
        return SuperAppWidgetPromoItemDto(
          badgeText, title, appId, webviewUrl, images)
      }

      override fun newArray(size: Int): Array<SuperAppWidgetPromoItemDto?> =
          arrayOfNulls(size)
    }
  }
}
