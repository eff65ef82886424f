package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class GroupsLeaveLeaveModeDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsLeaveLeaveModeDto> = object : Parcelable.Creator<GroupsLeaveLeaveModeDto> {
            override fun createFromParcel(parcel: Parcel): GroupsLeaveLeaveModeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<GroupsLeaveLeaveModeDto?> = arrayOfNulls(size)
        }
    }
}
