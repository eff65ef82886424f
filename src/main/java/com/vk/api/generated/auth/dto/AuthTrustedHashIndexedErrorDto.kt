/*
 * Holds an index, a required error string and an optional description, mapped from JSON by Gson
 * and sent through Android Parcels. The three fields are written and read back as index, error,
 * description, and equality and hashing cover all three.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AuthTrustedHashIndexedErrorDto(
    @SerializedName("index")
    private val index: Int,
    @SerializedName("error")
    private val error: String,
    @SerializedName("description")
    private val description: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        writeString(error)
        // description may be written as null because writeString accepts null. A null error would
        // instead fail when read back through the constructor's !!.
        writeString(description)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthTrustedHashIndexedErrorDto) return false
        if (index != other.index) return false
        if (error != other.error) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + error.hashCode()
        // Folds fields in order with factor 31, counting a null description as 0. Index 1, error
        // hash h and no description give 31 * (31 + h).
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthTrustedHashIndexedErrorDto(index=$index, error=$error, description=$description)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthTrustedHashIndexedErrorDto> {
            override fun createFromParcel(parcel: Parcel) = AuthTrustedHashIndexedErrorDto(parcel)

            override fun newArray(size: Int): Array<AuthTrustedHashIndexedErrorDto?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        index = parcel.readInt(),
        error = parcel.readString()!!,
        description = parcel.readString()
    )
}
