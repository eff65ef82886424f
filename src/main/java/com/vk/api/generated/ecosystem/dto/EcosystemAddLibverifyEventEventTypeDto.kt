package com.vk.api.generated.ecosystem.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The kind of a libverify event reported to the server.
 */
enum class EcosystemAddLibverifyEventEventTypeDto(
    val value: String
) : Parcelable {
    @SerializedName("auth_phone_requested")
    AUTH_PHONE_REQUESTED("auth_phone_requested");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcosystemAddLibverifyEventEventTypeDto> = object : Parcelable.Creator<EcosystemAddLibverifyEventEventTypeDto> {
            override fun createFromParcel(parcel: Parcel): EcosystemAddLibverifyEventEventTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<EcosystemAddLibverifyEventEventTypeDto?> = arrayOfNulls(size)
        }
    }
}
