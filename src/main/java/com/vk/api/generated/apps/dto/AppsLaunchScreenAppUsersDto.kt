package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The users of an app shown on its launch screen.
 */
data class AppsLaunchScreenAppUsersDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("text")
    val text: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(count)
        dest.writeValue(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsLaunchScreenAppUsersDto> = object : Parcelable.Creator<AppsLaunchScreenAppUsersDto> {
            override fun createFromParcel(parcel: Parcel): AppsLaunchScreenAppUsersDto {
                val loader = AppsLaunchScreenAppUsersDto::class.java.classLoader
                return AppsLaunchScreenAppUsersDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<AppsLaunchScreenAppUsersDto?> = arrayOfNulls(size)
        }
    }
}
