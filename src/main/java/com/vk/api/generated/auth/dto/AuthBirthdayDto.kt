package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A birthday, each part of it optional.
 */
data class AuthBirthdayDto(
    @SerializedName("day")
    val day: Int? = null,
    @SerializedName("month")
    val month: Int? = null,
    @SerializedName("year")
    val year: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(day)
        dest.writeValue(month)
        dest.writeValue(year)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthBirthdayDto> = object : Parcelable.Creator<AuthBirthdayDto> {
            override fun createFromParcel(parcel: Parcel): AuthBirthdayDto = AuthBirthdayDto(
                day = parcel.readValue(javaClass.classLoader) as Int?,
                month = parcel.readValue(javaClass.classLoader) as Int?,
                year = parcel.readValue(javaClass.classLoader) as Int?,
            )

            override fun newArray(size: Int): Array<AuthBirthdayDto?> = arrayOfNulls(size)
        }
    }
}
