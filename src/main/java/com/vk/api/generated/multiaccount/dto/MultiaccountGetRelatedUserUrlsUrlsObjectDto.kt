/*
 * Holds an optional key and URL pair decoded from JSON by Gson and parcels it as two strings.
 * writeToParcel and createFromParcel use the same order, key then url, and the list response DTO
 * calls both once per element.
 */
package com.vk.api.generated.multiaccount.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Раздел '[urls]' */
data class MultiaccountGetRelatedUserUrlsUrlsObjectDto(
    @SerializedName("key")
    private val key: String? = null,
    @SerializedName("url")
    private val url: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a missing key or url survives the round trip as null.
        dest.writeString(key)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiaccountGetRelatedUserUrlsUrlsObjectDto> = Creator()
    }

    class Creator : Parcelable.Creator<MultiaccountGetRelatedUserUrlsUrlsObjectDto> {
        override fun createFromParcel(parcel: Parcel) = MultiaccountGetRelatedUserUrlsUrlsObjectDto(
            key = parcel.readString(),
            url = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<MultiaccountGetRelatedUserUrlsUrlsObjectDto?>(size)
    }
}
