package com.vk.api.generated.marketIntegrations.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A value of the API parameter or field this type is named after.
 */
enum class MarketIntegrationsTypeDto(
    val value: String
) : Parcelable {
;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketIntegrationsTypeDto> = object : Parcelable.Creator<MarketIntegrationsTypeDto> {
            override fun createFromParcel(parcel: Parcel): MarketIntegrationsTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<MarketIntegrationsTypeDto?> = arrayOfNulls(size)
        }
    }
}
