package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class UsersSearchFiltersDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersSearchFiltersDto> = object : Parcelable.Creator<UsersSearchFiltersDto> {
            override fun createFromParcel(parcel: Parcel): UsersSearchFiltersDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<UsersSearchFiltersDto?> = arrayOfNulls(size)
        }
    }
}
