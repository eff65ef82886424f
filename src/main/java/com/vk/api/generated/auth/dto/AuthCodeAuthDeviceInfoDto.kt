package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The device that asks for a code sign-in.
 */
data class AuthCodeAuthDeviceInfoDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("platform_version")
    val platformVersion: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("ua")
    val ua: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(platform)
        dest.writeString(platformVersion)
        dest.writeString(label)
        dest.writeString(ua)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthCodeAuthDeviceInfoDto> = object : Parcelable.Creator<AuthCodeAuthDeviceInfoDto> {
            override fun createFromParcel(parcel: Parcel): AuthCodeAuthDeviceInfoDto = AuthCodeAuthDeviceInfoDto(
                name = parcel.readString(),
                platform = parcel.readString(),
                platformVersion = parcel.readString(),
                label = parcel.readString(),
                ua = parcel.readString(),
            )

            override fun newArray(size: Int): Array<AuthCodeAuthDeviceInfoDto?> = arrayOfNulls(size)
        }
    }
}
