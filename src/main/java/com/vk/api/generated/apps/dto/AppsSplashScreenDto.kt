package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The splash screen of an app: background and logo.
 */
data class AppsSplashScreenDto(
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(backgroundColor)
        dest.writeValue(logo)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsSplashScreenDto> = object : Parcelable.Creator<AppsSplashScreenDto> {
            override fun createFromParcel(parcel: Parcel): AppsSplashScreenDto {
                val loader = AppsSplashScreenDto::class.java.classLoader
                return AppsSplashScreenDto(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<AppsSplashScreenDto?> = arrayOfNulls(size)
        }
    }
}
