package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "items" of [ShortVideoClickableStickersDto]. Nothing in this tree
 * reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class ShortVideoClickableStickerItemDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoClickableStickerItemDto> = object : Parcelable.Creator<ShortVideoClickableStickerItemDto> {
            override fun createFromParcel(parcel: Parcel): ShortVideoClickableStickerItemDto = ShortVideoClickableStickerItemDto()

            override fun newArray(size: Int): Array<ShortVideoClickableStickerItemDto?> = arrayOfNulls(size)
        }
    }
}
