/*
 * Models a response holding a required success flag and an optional hash, mapped from JSON by Gson
 * through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must keep the same field order, success then hash,
 * because the parcel carries no field names.
 */
package com.vk.api.generated.multiaccount.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MultiaccountCheckRelatedUserPinCodeResponseDto(
    @SerializedName("success")
    private val success: Boolean,
    @SerializedName("hash")
    private val hash: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean travels as an int, 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(hash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiaccountCheckRelatedUserPinCodeResponseDto> = Creator()
    }

    class Creator : Parcelable.Creator<MultiaccountCheckRelatedUserPinCodeResponseDto> {
        override fun createFromParcel(parcel: Parcel) = MultiaccountCheckRelatedUserPinCodeResponseDto(
            success = parcel.readInt() != 0,
            hash = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<MultiaccountCheckRelatedUserPinCodeResponseDto?>(size)
    }
}
