/*
 * Holds one required url string, mapped from the url JSON key by Gson, and parcels it as a single
 * string. createFromParcel reads the string back, and the !! turns a null string in the parcel
 * into a NullPointerException.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthGetWebAuthLinkResponseDto(
    @SerializedName("url")
    val url: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthGetWebAuthLinkResponseDto> =
            object : Parcelable.Creator<AuthGetWebAuthLinkResponseDto> {
                override fun createFromParcel(input: Parcel) = with(input) {
                    AuthGetWebAuthLinkResponseDto(
                        url = readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AuthGetWebAuthLinkResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
