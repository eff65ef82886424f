/*
 * Holds an optional integer status that Gson fills from the "status" key, and carries it through
 * Android Parcels. writeToParcel and CREATOR must agree on the flag-then-value layout so that a
 * round trip restores either null or the number.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthProcessAuthHashResponseDto(
    @SerializedName("status")
    private val status: Int? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        val statusValue = status
        // A leading 0 marks a missing status, 1 is followed by the value
        if (statusValue == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(statusValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthProcessAuthHashResponseDto> = object :
                Parcelable.Creator<AuthProcessAuthHashResponseDto> {
            // The flag is read first, and only a nonzero flag leads to the second readInt. So a
            // written 7 comes back as 7, and a lone 0 flag gives null.
            override fun createFromParcel(parcel: Parcel) = AuthProcessAuthHashResponseDto(
                status = with(parcel) { if (readInt() == 0) null else readInt() },
            )

            override fun newArray(size: Int): Array<AuthProcessAuthHashResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
