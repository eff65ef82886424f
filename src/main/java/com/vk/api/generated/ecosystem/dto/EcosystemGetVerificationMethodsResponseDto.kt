package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The verification methods open to a session.
 */
data class EcosystemGetVerificationMethodsResponseDto(
    @SerializedName("verification_methods")
    val verificationMethods: List<EcosystemVerificationMethodDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (verificationMethods == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeTypedList(verificationMethods) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemGetVerificationMethodsResponseDto> = object : Parcelable.Creator<EcosystemGetVerificationMethodsResponseDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemGetVerificationMethodsResponseDto = EcosystemGetVerificationMethodsResponseDto(
                verificationMethods = if (parcel.readInt() == 0) null else parcel.createTypedArrayList(EcosystemVerificationMethodDto.CREATOR),
            )

            override fun newArray(size: Int): Array<EcosystemGetVerificationMethodsResponseDto?> = arrayOfNulls(size)
        }
    }
}
