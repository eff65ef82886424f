/*
 * Pairs an index with a required trusted hash string, read from JSON by Gson and sent through
 * Android Parcels. Both fields are private, so in this class they are used only by the parcel,
 * equality, hash and text methods.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AuthTrustedHashIndexedDto(
    @SerializedName("index")
    private val index: Int,
    @SerializedName("trusted_hash")
    private val trustedHash: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(index)
        // Order is index, then hash. The private constructor reads in the same order, so changing
        // one side without the other misreads the parcel.
        writeString(trustedHash)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthTrustedHashIndexedDto) return false
        if (index != other.index) return false
        if (trustedHash != other.trustedHash) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        result = 31 * result + trustedHash.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthTrustedHashIndexedDto(index=$index, trustedHash=$trustedHash)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthTrustedHashIndexedDto> {
            override fun createFromParcel(parcel: Parcel) = AuthTrustedHashIndexedDto(parcel)

            override fun newArray(size: Int): Array<AuthTrustedHashIndexedDto?> = arrayOfNulls(size)
        }
    }

    /**
     * trustedHash uses !! since it is non-null, so a null string in the parcel throws rather than
     * yielding an object.
     */
    private constructor(parcel: Parcel) : this(
        index = parcel.readInt(),
        trustedHash = parcel.readString()!!
    )
}
