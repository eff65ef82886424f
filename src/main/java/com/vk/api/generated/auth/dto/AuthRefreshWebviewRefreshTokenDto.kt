/*
 * Holds a token and an expires_in value from JSON, with the same Parcel layout as the access token
 * type: a string first, then an int.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthRefreshWebviewRefreshTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeInt(expiresIn)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthRefreshWebviewRefreshTokenDto> = object :
            Parcelable.Creator<AuthRefreshWebviewRefreshTokenDto> {
            // The reads must match writeToParcel, string then int. expiresIn is a plain Int with
            // no presence flag, so it is always present in the parcel, while a null token throws
            // at `!!`.
            public override fun createFromParcel(p: Parcel): AuthRefreshWebviewRefreshTokenDto =
                AuthRefreshWebviewRefreshTokenDto(
                    p.readString()!!,
                    p.readInt()
                )

            public override fun newArray(size: Int): Array<AuthRefreshWebviewRefreshTokenDto?> =
                arrayOfNulls(size)
        }
    }
}
