package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter this type is named after, sent as a number.
 */
enum class UsersSearchSexDto(
    val value: Int
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersSearchSexDto> = object : Parcelable.Creator<UsersSearchSexDto> {
            override fun createFromParcel(parcel: Parcel): UsersSearchSexDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<UsersSearchSexDto?> = arrayOfNulls(size)
        }
    }
}
