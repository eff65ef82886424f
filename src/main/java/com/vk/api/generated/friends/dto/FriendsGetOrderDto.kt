package com.vk.api.generated.friends.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class FriendsGetOrderDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendsGetOrderDto> = object : Parcelable.Creator<FriendsGetOrderDto> {
            override fun createFromParcel(parcel: Parcel): FriendsGetOrderDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<FriendsGetOrderDto?> = arrayOfNulls(size)
        }
    }
}
