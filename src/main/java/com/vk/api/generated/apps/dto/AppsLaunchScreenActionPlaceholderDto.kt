package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The placeholder of an app's launch screen action.
 */
data class AppsLaunchScreenActionPlaceholderDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("text")
    val text: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(title)
        dest.writeValue(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsLaunchScreenActionPlaceholderDto> = object : Parcelable.Creator<AppsLaunchScreenActionPlaceholderDto> {
            override fun createFromParcel(parcel: Parcel): AppsLaunchScreenActionPlaceholderDto {
                val loader = AppsLaunchScreenActionPlaceholderDto::class.java.classLoader
                return AppsLaunchScreenActionPlaceholderDto(
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                )
            }

            override fun newArray(size: Int): Array<AppsLaunchScreenActionPlaceholderDto?> = arrayOfNulls(size)
        }
    }
}
