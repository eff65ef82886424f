/*
 * Holds a photo together with its crop and rectangle coordinates, filled by Gson from the photo,
 * crop and rect keys and passed between Android components as a Parcelable. Writing hands the
 * parcel to each nested value's own writeToParcel, and the Creator rebuilds them through each
 * nested CREATOR.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.photos.dto.PhotosPhotoDto

data class BaseCropPhotoDto(
    /**
     * Photo description.
     */
    @SerializedName("photo")
    private val photo: PhotosPhotoDto,
    /**
     * Crop coordinates.
     */
    @SerializedName("crop")
    private val crop: BaseCropPhotoCropDto,
    /**
     * Rectangle coordinates.
     */
    @SerializedName("rect")
    private val rect: BaseCropPhotoRectDto
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        photo.writeToParcel(dest, flags)
        crop.writeToParcel(dest, flags)
        rect.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<BaseCropPhotoDto> {
        /**
         * Reads photo, crop and rect in the order writeToParcel wrote them. The parcel carries no
         * field tags, so swapping either order would feed one type's data to another type's
         * reader.
         */
        override fun createFromParcel(parcel: Parcel): BaseCropPhotoDto = BaseCropPhotoDto(
            PhotosPhotoDto.CREATOR.createFromParcel(parcel),
            BaseCropPhotoCropDto.CREATOR.createFromParcel(parcel),
            BaseCropPhotoRectDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<BaseCropPhotoDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseCropPhotoDto> = Creator()
    }
}
