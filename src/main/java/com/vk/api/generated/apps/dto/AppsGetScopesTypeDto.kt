package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class AppsGetScopesTypeDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetScopesTypeDto> = object : Parcelable.Creator<AppsGetScopesTypeDto> {
            override fun createFromParcel(parcel: Parcel): AppsGetScopesTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppsGetScopesTypeDto?> = arrayOfNulls(size)
        }
    }
}
