package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An app that can give silent tokens, by package and signature.
 */
data class AuthSilentProviderDto(
    @SerializedName("app_package")
    val appPackage: String? = null,
    @SerializedName("app_sha")
    val appSha: String? = null,
    @SerializedName("weight")
    val weight: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appPackage)
        dest.writeString(appSha)
        dest.writeValue(weight)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSilentProviderDto> = object : Parcelable.Creator<AuthSilentProviderDto> {
            override fun createFromParcel(parcel: Parcel): AuthSilentProviderDto = AuthSilentProviderDto(
                appPackage = parcel.readString(),
                appSha = parcel.readString(),
                weight = parcel.readValue(javaClass.classLoader) as Int?,
            )

            override fun newArray(size: Int): Array<AuthSilentProviderDto?> = arrayOfNulls(size)
        }
    }
}
