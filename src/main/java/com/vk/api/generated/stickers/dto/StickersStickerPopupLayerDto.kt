package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "layers" of [StickersStickerPopupDto]. Nothing in this tree reads its
 * fields, so an instance keeps none: Gson skips the object's contents, and it writes nothing to a
 * parcel.
 */
class StickersStickerPopupLayerDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickersStickerPopupLayerDto> = object : Parcelable.Creator<StickersStickerPopupLayerDto> {
            override fun createFromParcel(parcel: Parcel): StickersStickerPopupLayerDto = StickersStickerPopupLayerDto()

            override fun newArray(size: Int): Array<StickersStickerPopupLayerDto?> = arrayOfNulls(size)
        }
    }
}
