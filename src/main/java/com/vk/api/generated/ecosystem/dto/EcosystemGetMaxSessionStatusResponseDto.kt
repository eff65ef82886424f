package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The state of a confirmation through the messenger: 0 waiting, 1 confirmed (with a token), 2 timed out, 3 refused.
 */
data class EcosystemGetMaxSessionStatusResponseDto(
    @SerializedName("status")
    val status: Int,
    @SerializedName("token")
    val token: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(token)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemGetMaxSessionStatusResponseDto> = object : Parcelable.Creator<EcosystemGetMaxSessionStatusResponseDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemGetMaxSessionStatusResponseDto = EcosystemGetMaxSessionStatusResponseDto(
                status = parcel.readInt(),
                token = parcel.readString(),
            )

            override fun newArray(size: Int): Array<EcosystemGetMaxSessionStatusResponseDto?> = arrayOfNulls(size)
        }
    }
}
