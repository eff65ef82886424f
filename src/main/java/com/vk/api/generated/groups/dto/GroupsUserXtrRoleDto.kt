package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "items" of [GroupsGetMembersFieldsResponseDto]. Nothing in this tree
 * reads its fields, so an instance keeps none: Gson skips the object's contents, and it writes
 * nothing to a parcel.
 */
class GroupsUserXtrRoleDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsUserXtrRoleDto> = object : Parcelable.Creator<GroupsUserXtrRoleDto> {
            override fun createFromParcel(parcel: Parcel): GroupsUserXtrRoleDto = GroupsUserXtrRoleDto()

            override fun newArray(size: Int): Array<GroupsUserXtrRoleDto?> = arrayOfNulls(size)
        }
    }
}
