package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "items" of [AppsGetRecentsResponseDto] and "items" of
 * [AppsGetRecommendationsResponseDto]. Nothing in this tree reads its fields, so an instance keeps
 * none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class AppsHintAppItemDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsHintAppItemDto> = object : Parcelable.Creator<AppsHintAppItemDto> {
            override fun createFromParcel(parcel: Parcel): AppsHintAppItemDto = AppsHintAppItemDto()

            override fun newArray(size: Int): Array<AppsHintAppItemDto?> = arrayOfNulls(size)
        }
    }
}
