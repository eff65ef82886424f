package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter this type is named after, sent as a number.
 */
enum class UsersSearchSortDto(
    val value: Int
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersSearchSortDto> = object : Parcelable.Creator<UsersSearchSortDto> {
            override fun createFromParcel(parcel: Parcel): UsersSearchSortDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<UsersSearchSortDto?> = arrayOfNulls(size)
        }
    }
}
