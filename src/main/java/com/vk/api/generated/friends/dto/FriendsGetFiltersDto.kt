package com.vk.api.generated.friends.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class FriendsGetFiltersDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendsGetFiltersDto> = object : Parcelable.Creator<FriendsGetFiltersDto> {
            override fun createFromParcel(parcel: Parcel): FriendsGetFiltersDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<FriendsGetFiltersDto?> = arrayOfNulls(size)
        }
    }
}
