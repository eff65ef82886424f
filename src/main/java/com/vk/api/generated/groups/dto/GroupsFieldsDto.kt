package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A field of a community the API may be asked to return.
 */
enum class GroupsFieldsDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsFieldsDto> = object : Parcelable.Creator<GroupsFieldsDto> {
            override fun createFromParcel(parcel: Parcel): GroupsFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<GroupsFieldsDto?> = arrayOfNulls(size)
        }
    }
}
