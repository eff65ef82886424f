/*
 * Holds a target key and a token, both non-null strings from JSON. It is parcelled as two strings,
 * targetKey then token, and read back in that same order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthRefreshUserSessionDto(
    @SerializedName("target_key")
    val targetKey: String,
    @SerializedName("token")
    val token: String,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetKey)
        dest.writeString(token)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthRefreshUserSessionDto> = object :
            Parcelable.Creator<AuthRefreshUserSessionDto> {
            // Kotlin evaluates arguments left to right, so the first readString fills targetKey.
            // Either `!!` throws NullPointerException if the parcel holds a null string at that
            // position.
            public override fun createFromParcel(p: Parcel): AuthRefreshUserSessionDto =
                AuthRefreshUserSessionDto(
                    p.readString()!!,
                    p.readString()!!
                )

            public override fun newArray(size: Int): Array<AuthRefreshUserSessionDto?> =
                arrayOfNulls(size)
        }
    }
}
