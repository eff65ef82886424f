/*
 * Carries one error code and message pair for a retargeting hit and parcels both as plain strings,
 * nested inside the parent result's error list.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdsRetargetingHitResultErrorsDto(
    @SerializedName("error_code") val errorCode: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel strings carry their own null marker, so no presence flag is needed here; the
        // creator must read them back in this same order.
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsRetargetingHitResultErrorsDto> = object :
            Parcelable.Creator<AdsRetargetingHitResultErrorsDto> {
            override fun createFromParcel(parcel: Parcel): AdsRetargetingHitResultErrorsDto =
                AdsRetargetingHitResultErrorsDto(
                    errorCode = parcel.readString(),
                    errorMessage = parcel.readString()
                )

            override fun newArray(size: Int): Array<AdsRetargetingHitResultErrorsDto?> = arrayOfNulls(size)
        }
    }
}
