/*
 * Describes a rendered sticker: its images plus an optional id and optional stub and rendering
 * flags, which Gson fills from JSON and which pass through Android parcels. The parcel holds the
 * image count, then each image, then the id string. Each nullable Boolean follows as a presence
 * int and then its value int.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * @param images - Images
 * @param id - Id
 * @param isStub - Is stub
 * @param isRendering - Is rendering
 */
public data class StickersStickerRenderDto(
    @SerializedName("images")
    val images: List<BaseImageDto>,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("is_stub")
    val isStub: Boolean? = null,
    @SerializedName("is_rendering")
    val isRendering: Boolean? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeInt(images.size)
        for (image in images) {
            dest.writeParcelable(image, flags)
        }
        dest.writeString(id)
        // A nullable Boolean takes up to two ints: isStub = true writes 1,1, false writes 1,0, and
        // null writes a single 0.
        if (isStub == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isStub) 1 else 0)
        }
        if (isRendering == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isRendering) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StickersStickerRenderDto> = StickerRenderDtoCreator()
    }
    public class StickerRenderDtoCreator : Parcelable.Creator<StickersStickerRenderDto> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): StickersStickerRenderDto = with(parcel) {
            // The image count comes first and sets how many readParcelable calls happen before the
            // id.
            val size = readInt()
            val images = ArrayList<BaseImageDto?>(size)
            for (i in 0 until size) {
                images.add(readParcelable(StickersStickerRenderDto::class.java.classLoader))
            }
            // Reading follows the write order. The second readInt runs only when the presence int
            // is nonzero, so a null value uses one int and a set value uses two.
            StickersStickerRenderDto(
                images = images as List<BaseImageDto>,
                id = parcel.readString(),
                isStub = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isRendering = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StickersStickerRenderDto?> = arrayOfNulls(size)
    }
}
