package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "items" of [AppsGetGamesVideoResponseDto]. Nothing in this tree reads
 * its fields, so an instance keeps none: Gson skips the object's contents, and it writes nothing to
 * a parcel.
 */
class AppsGameVideoItemDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGameVideoItemDto> = object : Parcelable.Creator<AppsGameVideoItemDto> {
            override fun createFromParcel(parcel: Parcel): AppsGameVideoItemDto = AppsGameVideoItemDto()

            override fun newArray(size: Int): Array<AppsGameVideoItemDto?> = arrayOfNulls(size)
        }
    }
}
