package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "group" of [BaseLinkChatDto]. Nothing in this tree reads its fields,
 * so an instance keeps none: Gson skips the object's contents, and it writes nothing to a parcel.
 */
class BaseLinkChatGroupDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkChatGroupDto> = object : Parcelable.Creator<BaseLinkChatGroupDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkChatGroupDto = BaseLinkChatGroupDto()

            override fun newArray(size: Int): Array<BaseLinkChatGroupDto?> = arrayOfNulls(size)
        }
    }
}
