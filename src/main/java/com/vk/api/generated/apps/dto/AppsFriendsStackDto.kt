package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The friends who use an app, as a count and a line of text.
 */
data class AppsFriendsStackDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("description")
    val description: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(count)
        dest.writeValue(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsFriendsStackDto> = object : Parcelable.Creator<AppsFriendsStackDto> {
            override fun createFromParcel(parcel: Parcel): AppsFriendsStackDto {
                val loader = AppsFriendsStackDto::class.java.classLoader
                return AppsFriendsStackDto(
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<AppsFriendsStackDto?> = arrayOfNulls(size)
        }
    }
}
