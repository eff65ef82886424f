/*
 * Holds three required strings for the photo and the first and last names, plus an optional hash,
 * filled from JSON by Gson field names and carried through Android Parcels. The four strings are
 * written and read back in declaration order, and all four take part in equality, hashing and text
 * form.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AuthUserByPhoneDto(
    @SerializedName("photo_200")
    private val photo200: String,
    @SerializedName("first_name")
    private val firstName: String,
    @SerializedName("last_name")
    private val lastName: String,
    @SerializedName("hash")
    private val hash: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(photo200)
        writeString(firstName)
        writeString(lastName)
        // hash comes last and may be null, since writeString accepts null and the reader uses a
        // plain readString for it.
        writeString(hash)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthUserByPhoneDto) return false
        if (photo200 != other.photo200) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (hash != other.hash) return false
        return true
    }

    override fun hashCode(): Int {
        var result = photo200.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (hash?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthUserByPhoneDto(photo200=$photo200, firstName=$firstName, lastName=$lastName, hash=$hash)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthUserByPhoneDto> {
            override fun createFromParcel(parcel: Parcel) = AuthUserByPhoneDto(parcel)

            override fun newArray(size: Int): Array<AuthUserByPhoneDto?> = arrayOfNulls(size)
        }
    }

    /**
     * The photo and both names are read with !!, so a null in any of the first three slots throws.
     * Only hash may come back null.
     */
    private constructor(parcel: Parcel) : this(
        photo200 = parcel.readString()!!,
        firstName = parcel.readString()!!,
        lastName = parcel.readString()!!,
        hash = parcel.readString()
    )
}
