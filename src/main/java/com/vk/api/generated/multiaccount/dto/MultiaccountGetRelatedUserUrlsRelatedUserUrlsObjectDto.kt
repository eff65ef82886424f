/*
 * Carries one entry with an optional user id, key and URL, mapped from JSON by Gson and written to
 * a Parcel in the order id, key, url, which createFromParcel must read back in exactly that order.
 * The list response DTO also nests it, calling this class's writeToParcel and CREATOR once per
 * element.
 */
package com.vk.api.generated.multiaccount.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** Раздел '[related_user_urls]' */
data class MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto(
    @SerializedName("related_user_id")
    private val relatedUserId: Int? = null,
    @SerializedName("key")
    private val key: String? = null,
    @SerializedName("url")
    private val url: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then the value
        relatedUserId?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(key)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto> = Creator()
    }

    class Creator : Parcelable.Creator<MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto> {
        /**
         * A leading 0 means the id was null and no second int follows. For id 42, the parcel holds
         * 1 and then 42.
         */
        override fun createFromParcel(parcel: Parcel) = MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto(
            relatedUserId = if (parcel.readInt() == 0) null else parcel.readInt(),
            key = parcel.readString(),
            url = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto?>(size)
    }
}
