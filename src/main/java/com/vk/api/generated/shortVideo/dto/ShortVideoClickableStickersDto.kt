/*
 * Holds a required list of clickable sticker items plus the original_height and original_width
 * ints, which Gson fills and an Android Parcel copies. The list goes first as a count followed by
 * each item's own parcel data, then the two ints. createFromParcel reads them in that order.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class ShortVideoClickableStickersDto(
    @SerializedName("items")
    private val items: List<ShortVideoClickableStickerItemDto>,
    @SerializedName("original_height")
    private val originalHeight: Int,
    @SerializedName("original_width")
    private val originalWidth: Int
) : Parcelable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag comes before the count because items is non-null, so an empty list
        // writes just 0.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(originalHeight)
        dest.writeInt(originalWidth)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ShortVideoClickableStickersDto> = object :
                Parcelable.Creator<ShortVideoClickableStickersDto> {
            public override fun createFromParcel(parcel: Parcel): ShortVideoClickableStickersDto {
                // The count is read before the constructor call, so the list is consumed before
                // originalHeight and originalWidth. This matches the write order.
                val size = parcel.readInt()
                return ShortVideoClickableStickersDto(
                    items = ArrayList<ShortVideoClickableStickerItemDto>(size).apply {
                        for (i in 0 until size) {
                            add(ShortVideoClickableStickerItemDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                    originalHeight = parcel.readInt(),
                    originalWidth = parcel.readInt()
                )
            }

            public override fun newArray(size: Int): Array<ShortVideoClickableStickersDto?> =
                    arrayOfNulls(size)
        }
    }
}
