package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The state of a validation.
 */
data class EcosystemGetValidationStatusResponseDto(
    @SerializedName("status")
    val status: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemGetValidationStatusResponseDto> = object : Parcelable.Creator<EcosystemGetValidationStatusResponseDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemGetValidationStatusResponseDto = EcosystemGetValidationStatusResponseDto(
                status = parcel.readString(),
            )

            override fun newArray(size: Int): Array<EcosystemGetValidationStatusResponseDto?> = arrayOfNulls(size)
        }
    }
}
