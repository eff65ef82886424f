/*
 * Holds an access token string, its expires_in value and the owner's UserId, and writes them to a
 * Parcel in a fixed order that createFromParcel reads back.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

public data class AuthAccessTokenDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("user_id")
    val userId: UserId,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(token)
        writeInt(expiresIn)
        // userId is nested as a Parcelable, which also records its class, so reading it needs a
        // class loader.
        writeParcelable(userId, flags)
    }

    override fun describeContents(): Int = 0

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthAccessTokenDto> = object : Parcelable.Creator<AuthAccessTokenDto> {
            // Every field is non-null, so the !! calls throw NullPointerException if the parcel
            // holds null at the token or userId slot.
            override fun createFromParcel(parcel: Parcel): AuthAccessTokenDto = AuthAccessTokenDto(
                token = parcel.readString()!!,
                expiresIn = parcel.readInt(),
                userId = parcel.readParcelable(AuthAccessTokenDto::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<AuthAccessTokenDto?> = arrayOfNulls(size)
        }
    }
}
