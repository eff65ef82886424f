/*
 * Holds a single required success flag decoded from JSON by Gson and parcels it as one int.
 */
package com.vk.api.generated.multiaccount.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MultiaccountSetRelatedUserPinCodeResponseDto(
    @SerializedName("success")
    private val success: Boolean,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel reads any nonzero value as true, so
        // the parcel holds exactly one int.
        dest.writeInt(if (success) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiaccountSetRelatedUserPinCodeResponseDto> = Creator()
    }

    class Creator : Parcelable.Creator<MultiaccountSetRelatedUserPinCodeResponseDto> {
        override fun createFromParcel(parcel: Parcel) = MultiaccountSetRelatedUserPinCodeResponseDto(
            success = parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<MultiaccountSetRelatedUserPinCodeResponseDto?>(size)
    }
}
