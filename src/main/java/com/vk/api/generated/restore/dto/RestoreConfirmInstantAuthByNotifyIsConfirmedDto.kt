package com.vk.api.generated.restore.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter this type is named after, sent as a number.
 */
enum class RestoreConfirmInstantAuthByNotifyIsConfirmedDto(
    val value: Int
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestoreConfirmInstantAuthByNotifyIsConfirmedDto> = object : Parcelable.Creator<RestoreConfirmInstantAuthByNotifyIsConfirmedDto> {
            override fun createFromParcel(parcel: Parcel): RestoreConfirmInstantAuthByNotifyIsConfirmedDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<RestoreConfirmInstantAuthByNotifyIsConfirmedDto?> = arrayOfNulls(size)
        }
    }
}
