package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer of the check of a login.
 */
data class EcosystemCheckBrivaZoResponseDto(
    @SerializedName("status")
    val status: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemCheckBrivaZoResponseDto> = object : Parcelable.Creator<EcosystemCheckBrivaZoResponseDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemCheckBrivaZoResponseDto = EcosystemCheckBrivaZoResponseDto(
                status = parcel.readString(),
            )

            override fun newArray(size: Int): Array<EcosystemCheckBrivaZoResponseDto?> = arrayOfNulls(size)
        }
    }
}
