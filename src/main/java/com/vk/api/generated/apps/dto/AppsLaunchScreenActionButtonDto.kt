package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The action button of an app's launch screen.
 */
data class AppsLaunchScreenActionButtonDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
        dest.writeValue(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsLaunchScreenActionButtonDto> = object : Parcelable.Creator<AppsLaunchScreenActionButtonDto> {
            override fun createFromParcel(parcel: Parcel): AppsLaunchScreenActionButtonDto {
                val loader = AppsLaunchScreenActionButtonDto::class.java.classLoader
                return AppsLaunchScreenActionButtonDto(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<AppsLaunchScreenActionButtonDto?> = arrayOfNulls(size)
        }
    }
}
