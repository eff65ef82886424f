package com.vk.api.generated.photos.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One size of a photo: its type letter, address and size in pixels.
 */
data class PhotosPhotoSizesDto(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(height)
        dest.writeInt(width)
        dest.writeString(type)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosPhotoSizesDto> = object : Parcelable.Creator<PhotosPhotoSizesDto> {
            override fun createFromParcel(parcel: Parcel): PhotosPhotoSizesDto = PhotosPhotoSizesDto(
                height = parcel.readInt(),
                width = parcel.readInt(),
                type = parcel.readString(),
                url = parcel.readString(),
            )

            override fun newArray(size: Int): Array<PhotosPhotoSizesDto?> = arrayOfNulls(size)
        }
    }
}
