package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The badge shown on an app.
 */
data class SuperAppBadgeInfoDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("text")
    val text: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(type)
        dest.writeValue(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppBadgeInfoDto> = object : Parcelable.Creator<SuperAppBadgeInfoDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppBadgeInfoDto {
                val loader = SuperAppBadgeInfoDto::class.java.classLoader
                return SuperAppBadgeInfoDto(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<SuperAppBadgeInfoDto?> = arrayOfNulls(size)
        }
    }
}
