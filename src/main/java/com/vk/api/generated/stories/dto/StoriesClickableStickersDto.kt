/*
 * Groups a story's clickable stickers with the original height and width, and parcels them as a
 * counted list followed by the two ints. Each sticker's own writeToParcel and CREATOR handle its
 * bytes, so the reader here must consume exactly what each item wrote before it reaches the
 * dimensions.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class StoriesClickableStickersDto(
  @SerializedName("clickable_stickers")
  public val clickableStickers: List<StoriesClickableStickerDto>,
  @SerializedName("original_height")
  public val originalHeight: Int,
  @SerializedName("original_width")
  public val originalWidth: Int,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
    // Size first, then each item without a null marker
    writeInt(clickableStickers.size)
    clickableStickers.forEach { it.writeToParcel(dest, flags) }
    writeInt(originalHeight)
    writeInt(originalWidth)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StoriesClickableStickersDto> =
        object : Parcelable.Creator<StoriesClickableStickersDto> {
      override fun createFromParcel(parcel: Parcel): StoriesClickableStickersDto {
        // For two stickers the parcel reads as 2, sticker bytes, sticker bytes, height, width. A
        // count of 0 gives an empty list and goes straight on to the dimensions.
        val size = parcel.readInt()
        val list = ArrayList<StoriesClickableStickerDto>(size)
        for (index in 0 until size) {
          list.add(StoriesClickableStickerDto.CREATOR.createFromParcel(parcel))
        }
        val originalHeight = parcel.readInt()
        val originalWidth = parcel.readInt()
        return StoriesClickableStickersDto(list, originalHeight, originalWidth)
      }

      override fun newArray(size: Int): Array<StoriesClickableStickersDto?> = arrayOfNulls(size)
    }
  }
}
