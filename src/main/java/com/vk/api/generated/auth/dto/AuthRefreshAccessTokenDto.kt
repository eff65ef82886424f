/*
 * Carries a token string and its expires_in integer, which Gson fills from JSON, between Android
 * components as a Parcel. writeToParcel writes the token and then expiresIn, and CREATOR reads
 * them back in that same order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthRefreshAccessTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        writeString(token)
        writeInt(expiresIn)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthRefreshAccessTokenDto> = object :
                Parcelable.Creator<AuthRefreshAccessTokenDto> {
            override fun createFromParcel(parcel: Parcel) = AuthRefreshAccessTokenDto(
                token = with(parcel) { readString()!! },
                expiresIn = with(parcel) { readInt() },
            )

            override fun newArray(size: Int): Array<AuthRefreshAccessTokenDto?> = arrayOfNulls(size)
        }
    }
}
