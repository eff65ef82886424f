package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "items" of [MarusiaGetSuggestsResponseDto]. Nothing in this tree reads
 * its fields, so an instance keeps none: Gson skips the object's contents, and it writes nothing to
 * a parcel.
 */
class MarusiaSuggestDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarusiaSuggestDto> = object : Parcelable.Creator<MarusiaSuggestDto> {
            override fun createFromParcel(parcel: Parcel): MarusiaSuggestDto = MarusiaSuggestDto()

            override fun newArray(size: Int): Array<MarusiaSuggestDto?> = arrayOfNulls(size)
        }
    }
}
