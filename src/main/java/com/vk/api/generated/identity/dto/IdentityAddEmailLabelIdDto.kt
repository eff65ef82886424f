package com.vk.api.generated.identity.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter this type is named after, sent as a number.
 */
enum class IdentityAddEmailLabelIdDto(
    val value: Int
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityAddEmailLabelIdDto> = object : Parcelable.Creator<IdentityAddEmailLabelIdDto> {
            override fun createFromParcel(parcel: Parcel): IdentityAddEmailLabelIdDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<IdentityAddEmailLabelIdDto?> = arrayOfNulls(size)
        }
    }
}
