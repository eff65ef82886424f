/*
 * Holds an integer index with an optional text description, read from JSON through Gson and passed
 * between Android components as a Parcelable. Fields go into the parcel as index, then
 * description, and the private constructor reads them back in that order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AuthSilentTokenIndexedErrorDto(
    @SerializedName("index")
    val index: Int,
    @SerializedName("description")
    val description: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        // writeString accepts null, so a missing description round-trips as null without a
        // separate presence flag.
        writeString(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthSilentTokenIndexedErrorDto) return false
        if (index != other.index) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        // A null description adds 0, so index 3 with no description hashes to 31 * 3 = 93.
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthSilentTokenIndexedErrorDto(index=$index, description=$description)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthSilentTokenIndexedErrorDto> {
            override fun createFromParcel(parcel: Parcel) = AuthSilentTokenIndexedErrorDto(parcel)

            override fun newArray(size: Int): Array<AuthSilentTokenIndexedErrorDto?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        index = parcel.readInt(),
        description = parcel.readString()
    )
}
