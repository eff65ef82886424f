package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The place in an app where an action may be shown.
 */
enum class AppsNeedToShowActionPlaceIdDto(
    val value: String
) : Parcelable {
    @SerializedName("order")
    ORDER("order");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsNeedToShowActionPlaceIdDto> = object : Parcelable.Creator<AppsNeedToShowActionPlaceIdDto> {
            override fun createFromParcel(parcel: Parcel): AppsNeedToShowActionPlaceIdDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppsNeedToShowActionPlaceIdDto?> = arrayOfNulls(size)
        }
    }
}
