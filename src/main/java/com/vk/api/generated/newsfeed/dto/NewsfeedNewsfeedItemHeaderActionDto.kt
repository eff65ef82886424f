package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "action" of [NewsfeedNewsfeedItemHeaderButtonDto] and "action" of
 * [NewsfeedNewsfeedItemHeaderOverlayImageDto]. Nothing in this tree reads its fields, so an
 * instance keeps none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class NewsfeedNewsfeedItemHeaderActionDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderActionDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderActionDto> {
            override fun createFromParcel(parcel: Parcel): NewsfeedNewsfeedItemHeaderActionDto = NewsfeedNewsfeedItemHeaderActionDto()

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderActionDto?> = arrayOfNulls(size)
        }
    }
}
