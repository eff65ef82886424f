package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What the user already gave of the sign-up fields.
 */
data class AuthSignupFieldsValuesDto(
    @SerializedName("birthday")
    val birthday: AuthBirthdayDto? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("gender")
    val gender: GenderDto? = null,
    @SerializedName("email")
    val email: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    enum class GenderDto(
        val value: Int
    ) : Parcelable {
        @SerializedName("0")
        UNDEFINED(0),
        @SerializedName("1")
        FEMALE(1),
        @SerializedName("2")
        MALE(2);

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GenderDto> = object : Parcelable.Creator<GenderDto> {
                override fun createFromParcel(parcel: Parcel): GenderDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<GenderDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (birthday == null) dest.writeInt(0) else { dest.writeInt(1); birthday.writeToParcel(dest, flags) }
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(avatar)
        if (gender == null) dest.writeInt(0) else { dest.writeInt(1); gender.writeToParcel(dest, flags) }
        dest.writeString(email)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSignupFieldsValuesDto> = object : Parcelable.Creator<AuthSignupFieldsValuesDto> {
            override fun createFromParcel(parcel: Parcel): AuthSignupFieldsValuesDto = AuthSignupFieldsValuesDto(
                birthday = if (parcel.readInt() == 0) null else AuthBirthdayDto.CREATOR.createFromParcel(parcel),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                avatar = parcel.readString(),
                gender = if (parcel.readInt() == 0) null else GenderDto.CREATOR.createFromParcel(parcel),
                email = parcel.readString(),
            )

            override fun newArray(size: Int): Array<AuthSignupFieldsValuesDto?> = arrayOfNulls(size)
        }
    }
}
