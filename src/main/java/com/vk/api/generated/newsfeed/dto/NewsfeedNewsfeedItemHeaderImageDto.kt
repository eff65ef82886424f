package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "image" and "overlay_image" of
 * [NewsfeedNewsfeedItemHeaderActionOpenModalBaseDto] and "image" of
 * [NewsfeedNewsfeedItemHeaderOverlayImageDto]. Nothing in this tree reads its fields, so an
 * instance keeps none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class NewsfeedNewsfeedItemHeaderImageDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderImageDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderImageDto> {
            override fun createFromParcel(parcel: Parcel): NewsfeedNewsfeedItemHeaderImageDto = NewsfeedNewsfeedItemHeaderImageDto()

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderImageDto?> = arrayOfNulls(size)
        }
    }
}
