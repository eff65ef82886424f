package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "main_address" of [GroupsAddressesInfoDto] and "addresses" of
 * [GroupsAdsEasyPromoteDto]. Nothing in this tree reads its fields, so an instance keeps none: Gson
 * skips the object's contents, and it writes nothing to a parcel.
 */
class GroupsAddressDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAddressDto> = object : Parcelable.Creator<GroupsAddressDto> {
            override fun createFromParcel(parcel: Parcel): GroupsAddressDto = GroupsAddressDto()

            override fun newArray(size: Int): Array<GroupsAddressDto?> = arrayOfNulls(size)
        }
    }
}
