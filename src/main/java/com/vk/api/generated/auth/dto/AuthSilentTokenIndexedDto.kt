/*
 * Pairs an integer index with a nested token object, fills both from JSON by field name through
 * Gson, and carries them across Android Parcels. The write method and the private Parcel
 * constructor must keep one field order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AuthSilentTokenIndexedDto(
    @SerializedName("index")
    val index: Int,
    @SerializedName("token")
    val token: AuthSilentTokenDto
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        // The token writes its own fields inline after the index, with no null marker. The reading
        // constructor therefore hands the same parcel to the token's CREATOR at this point.
        token.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthSilentTokenIndexedDto) return false
        if (index != other.index) return false
        if (token != other.token) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + token.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthSilentTokenIndexedDto(index=$index, token=$token)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthSilentTokenIndexedDto> {
            override fun createFromParcel(parcel: Parcel) = AuthSilentTokenIndexedDto(parcel)

            override fun newArray(size: Int): Array<AuthSilentTokenIndexedDto?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        index = parcel.readInt(),
        token = AuthSilentTokenDto.CREATOR.createFromParcel(parcel)
    )
}
