package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The user a QR or code sign-in is for.
 */
data class AuthCodeAuthUserDto(
    @SerializedName("profile_id")
    val profileId: Long? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("photo_url")
    val photoUrl: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(profileId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(photoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthCodeAuthUserDto> = object : Parcelable.Creator<AuthCodeAuthUserDto> {
            override fun createFromParcel(parcel: Parcel): AuthCodeAuthUserDto = AuthCodeAuthUserDto(
                profileId = parcel.readValue(javaClass.classLoader) as Long?,
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                photoUrl = parcel.readString(),
            )

            override fun newArray(size: Int): Array<AuthCodeAuthUserDto?> = arrayOfNulls(size)
        }
    }
}
