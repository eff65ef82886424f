package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a sent one-time code: its length and where it went.
 */
data class EcosystemSendOtpResponseDto(
    @SerializedName("code_length")
    val codeLength: Int? = null,
    @SerializedName("info")
    val info: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(codeLength)
        dest.writeString(info)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemSendOtpResponseDto> = object : Parcelable.Creator<EcosystemSendOtpResponseDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemSendOtpResponseDto = EcosystemSendOtpResponseDto(
                codeLength = parcel.readValue(javaClass.classLoader) as Int?,
                info = parcel.readString(),
            )

            override fun newArray(size: Int): Array<EcosystemSendOtpResponseDto?> = arrayOfNulls(size)
        }
    }
}
