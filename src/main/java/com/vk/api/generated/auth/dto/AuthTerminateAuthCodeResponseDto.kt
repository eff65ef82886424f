/*
 * Wraps an optional integer status from JSON via Gson and carries it across Android Parcels. Null
 * needs an explicit marker because writeInt takes only a plain int.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param status - Status code
 */
class AuthTerminateAuthCodeResponseDto(
    @SerializedName("status")
    private val status: Int? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For null it writes a 0 flag alone; otherwise it writes a 1 flag, then the value. Status
        // 5 becomes the ints 1, 5, and null becomes just 0.
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(status)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthTerminateAuthCodeResponseDto) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        return status?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AuthTerminateAuthCodeResponseDto(status=$status)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthTerminateAuthCodeResponseDto> {
            override fun createFromParcel(parcel: Parcel) = AuthTerminateAuthCodeResponseDto(parcel)

            override fun newArray(size: Int): Array<AuthTerminateAuthCodeResponseDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the flag first and reads the value only when the flag is not 0, mirroring
     * writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        status = if (parcel.readInt() == 0) null else parcel.readInt()
    )
}
