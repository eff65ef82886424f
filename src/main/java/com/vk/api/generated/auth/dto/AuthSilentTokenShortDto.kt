/*
 * Carries two required strings, a token and a uuid, from JSON via Gson and across Android Parcels.
 * It writes the token first and the uuid second, and reads them back in that order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AuthSilentTokenShortDto(
    @SerializedName("token")
    val token: String,
    @SerializedName("uuid")
    val uuid: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(token)
        writeString(uuid)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthSilentTokenShortDto) return false
        if (token != other.token) return false
        if (uuid != other.uuid) return false
        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        // The hash folds in token, then uuid, with multiplier 31, covering the same two fields
        // that equals compares.
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthSilentTokenShortDto(token=$token, uuid=$uuid)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthSilentTokenShortDto> {
            override fun createFromParcel(parcel: Parcel) = AuthSilentTokenShortDto(parcel)

            override fun newArray(size: Int): Array<AuthSilentTokenShortDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Both reads use !! because the fields are non-null, so a parcel holding a null string in
     * either slot throws a NullPointerException here.
     */
    private constructor(parcel: Parcel) : this(
        token = parcel.readString()!!,
        uuid = parcel.readString()!!
    )
}
