/*
 * Carries a wall photo-list attachment, made of photo IDs and an optional cover photo, that Gson
 * fills from the annotated JSON keys and that is passed between Android components as a Parcel,
 * with the list written first and the cover second.
 */
package com.vk.api.generated.photos.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class PhotosWallListAttachDto(
    @SerializedName("photo_ids")
    public val photoIds: List<String>? = null,
    @SerializedName("cover_photo")
    public val coverPhoto: PhotosPhotoDto? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(photoIds)
        dest.writeParcelable(coverPhoto, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PhotosWallListAttachDto> =
            object : Parcelable.Creator<PhotosWallListAttachDto> {
                // Reads the fields back in the order they were written, so a list or cover written
                // as null comes back as null, and the cover is resolved with this class's own
                // class loader.
                override fun createFromParcel(parcel: Parcel) = PhotosWallListAttachDto(
                    photoIds = parcel.createStringArrayList(),
                    coverPhoto = parcel.readParcelable(PhotosWallListAttachDto::class.java.classLoader),
                )
                override fun newArray(size: Int): Array<PhotosWallListAttachDto?> = arrayOfNulls(size)
            }
    }
}
