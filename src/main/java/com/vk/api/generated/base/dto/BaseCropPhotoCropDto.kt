package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "crop" of [BaseCropPhotoDto]. Nothing in this tree reads its fields,
 * so an instance keeps none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class BaseCropPhotoCropDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseCropPhotoCropDto> = object : Parcelable.Creator<BaseCropPhotoCropDto> {
            override fun createFromParcel(parcel: Parcel): BaseCropPhotoCropDto = BaseCropPhotoCropDto()

            override fun newArray(size: Int): Array<BaseCropPhotoCropDto?> = arrayOfNulls(size)
        }
    }
}
