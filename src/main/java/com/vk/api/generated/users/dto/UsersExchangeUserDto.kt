package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * The profile an exchange token belongs to.
 */
data class UsersExchangeUserDto(
    @SerializedName("user_id")
    val userId: UserId? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (userId == null) dest.writeInt(0) else { dest.writeInt(1); userId.writeToParcel(dest, flags) }
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(photo200)
        dest.writeString(phone)
        dest.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersExchangeUserDto> = object : Parcelable.Creator<UsersExchangeUserDto> {
            override fun createFromParcel(parcel: Parcel): UsersExchangeUserDto = UsersExchangeUserDto(
                userId = if (parcel.readInt() == 0) null else UserId.CREATOR.createFromParcel(parcel),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                photo200 = parcel.readString(),
                phone = parcel.readString(),
                email = parcel.readString(),
            )

            override fun newArray(size: Int): Array<UsersExchangeUserDto?> = arrayOfNulls(size)
        }
    }
}
