package com.vk.api.generated.identity.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class IdentityGetLabelsTypeDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentityGetLabelsTypeDto> = object : Parcelable.Creator<IdentityGetLabelsTypeDto> {
            override fun createFromParcel(parcel: Parcel): IdentityGetLabelsTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<IdentityGetLabelsTypeDto?> = arrayOfNulls(size)
        }
    }
}
