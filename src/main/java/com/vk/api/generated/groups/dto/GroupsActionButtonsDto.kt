package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "action_buttons" of [GroupsTrustMarksListDto]. Nothing in this tree
 * reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class GroupsActionButtonsDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsActionButtonsDto> = object : Parcelable.Creator<GroupsActionButtonsDto> {
            override fun createFromParcel(parcel: Parcel): GroupsActionButtonsDto = GroupsActionButtonsDto()

            override fun newArray(size: Int): Array<GroupsActionButtonsDto?> = arrayOfNulls(size)
        }
    }
}
