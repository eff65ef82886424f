package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * A user as the auth methods return it.
 */
data class AuthUserDto(
    @SerializedName("user_id")
    val userId: UserId,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
    @SerializedName("is_verified")
    val isVerified: Boolean? = null,
    @SerializedName("can_access_closed")
    val canAccessClosed: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        userId.writeToParcel(dest, flags)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(phone)
        dest.writeString(photo200)
        dest.writeValue(isVerified)
        dest.writeValue(canAccessClosed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthUserDto> = object : Parcelable.Creator<AuthUserDto> {
            override fun createFromParcel(parcel: Parcel): AuthUserDto = AuthUserDto(
                userId = UserId.CREATOR.createFromParcel(parcel),
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                phone = parcel.readString(),
                photo200 = parcel.readString(),
                isVerified = parcel.readValue(javaClass.classLoader) as Boolean?,
                canAccessClosed = parcel.readValue(javaClass.classLoader) as Boolean?,
            )

            override fun newArray(size: Int): Array<AuthUserDto?> = arrayOfNulls(size)
        }
    }
}
