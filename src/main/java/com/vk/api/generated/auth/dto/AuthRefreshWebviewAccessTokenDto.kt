/*
 * Holds a token string and its expires_in integer from JSON. writeToParcel writes the token and
 * then the int, and createFromParcel reads them back in that order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthRefreshWebviewAccessTokenDto(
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
        public val CREATOR: Parcelable.Creator<AuthRefreshWebviewAccessTokenDto> = object :
            Parcelable.Creator<AuthRefreshWebviewAccessTokenDto> {
            // Argument order follows the write order: the string is read first, then the int. If
            // the two were swapped, the int would be read from the string's bytes. A null token
            // read from the parcel fails at `!!`.
            public override fun createFromParcel(p: Parcel): AuthRefreshWebviewAccessTokenDto =
                AuthRefreshWebviewAccessTokenDto(
                    p.readString()!!,
                    p.readInt()
                )

            public override fun newArray(size: Int): Array<AuthRefreshWebviewAccessTokenDto?> =
                arrayOfNulls(size)
        }
    }
}
