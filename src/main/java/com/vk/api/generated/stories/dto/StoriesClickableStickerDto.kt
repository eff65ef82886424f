package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "clickable_stickers" of [StoriesClickableStickersDto]. Nothing in this
 * tree reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class StoriesClickableStickerDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesClickableStickerDto> = object : Parcelable.Creator<StoriesClickableStickerDto> {
            override fun createFromParcel(parcel: Parcel): StoriesClickableStickerDto = StoriesClickableStickerDto()

            override fun newArray(size: Int): Array<StoriesClickableStickerDto?> = arrayOfNulls(size)
        }
    }
}
