package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class AppsSetActionShownShowTypeDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsSetActionShownShowTypeDto> = object : Parcelable.Creator<AppsSetActionShownShowTypeDto> {
            override fun createFromParcel(parcel: Parcel): AppsSetActionShownShowTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppsSetActionShownShowTypeDto?> = arrayOfNulls(size)
        }
    }
}
