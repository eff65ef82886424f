/*
 * Pairs an optional photo object with an optional URL string for transfer through an Android
 * Parcel, after Gson fills both from JSON. The photo goes in inline behind a presence flag, the
 * URL follows, and the reader mirrors that order.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.photos.dto.PhotosPhotoDto

data class ClassifiedsYoulaItemPhotoDto(
    @SerializedName("photo")
    val photo: PhotosPhotoDto? = null,
    @SerializedName("url")
    val url: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            photo?.also {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            writeString(url)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsYoulaItemPhotoDto> = object :
            Parcelable.Creator<ClassifiedsYoulaItemPhotoDto> {
            override fun createFromParcel(parcel: Parcel) = ClassifiedsYoulaItemPhotoDto(
                photo = if (parcel.readInt() == 0) null else PhotosPhotoDto.CREATOR.createFromParcel(
                    parcel
                ),
                url = parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ClassifiedsYoulaItemPhotoDto>(size)
        }
    }
}
