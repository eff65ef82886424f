/*
 * Carries a token, its expires_in integer and a uuid, which Gson fills from JSON, through Android
 * Parcels. The fields are written as string, int, string, and CREATOR must read them in exactly
 * that order or the values shift.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthRefreshSilentTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("uuid")
    val uuid: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        writeString(token)
        writeInt(expiresIn)
        writeString(uuid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthRefreshSilentTokenDto> = object :
                Parcelable.Creator<AuthRefreshSilentTokenDto> {
            override fun createFromParcel(parcel: Parcel) = AuthRefreshSilentTokenDto(
                token = with(parcel) { readString()!! },
                expiresIn = with(parcel) { readInt() },
                uuid = with(parcel) { readString()!! },
            )

            override fun newArray(size: Int): Array<AuthRefreshSilentTokenDto?> = arrayOfNulls(size)
        }
    }
}
