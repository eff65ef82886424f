package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An object the API sends in "statistics" of [GroupsGroupDonutSubscriptionLevelDto]. Nothing in
 * this tree reads its fields, so an instance keeps none: Gson skips the object's contents, and it
 * writes nothing to a parcel.
 */
class GroupsGroupDonutStatisticDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGroupDonutStatisticDto> = object : Parcelable.Creator<GroupsGroupDonutStatisticDto> {
            override fun createFromParcel(parcel: Parcel): GroupsGroupDonutStatisticDto = GroupsGroupDonutStatisticDto()

            override fun newArray(size: Int): Array<GroupsGroupDonutStatisticDto?> = arrayOfNulls(size)
        }
    }
}
