/*
 * Bundles two optional lists of URL entries decoded from JSON by Gson and makes them parcelable.
 * Each list is written as a presence int, a count and then the elements, each element serializing
 * itself through its own writeToParcel. createFromParcel reads the same layout back through each
 * element type's CREATOR. The urls list must be written and read before relatedUserUrls, since the
 * parcel has no field markers.
 */
package com.vk.api.generated.multiaccount.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MultiaccountGetRelatedUserUrlsResponseDto(
    /** Раздел '[urls]' */
    @SerializedName("urls")
    private val urls: List<MultiaccountGetRelatedUserUrlsUrlsObjectDto>? = null,
    /** Раздел '[related_user_urls]' */
    @SerializedName("related_user_urls")
    private val relatedUserUrls: List<MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto>? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, size, then each element
        urls?.also {
            dest.writeInt(1)
            // The count tells the reader how many elements to decode. A non-null empty list writes
            // 1 then 0 and comes back as an empty list rather than null.
            dest.writeInt(it.size)
            for (item in it) {
                item.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        relatedUserUrls?.also {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (item in it) {
                item.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiaccountGetRelatedUserUrlsResponseDto> = Creator()
    }

    class Creator : Parcelable.Creator<MultiaccountGetRelatedUserUrlsResponseDto> {
        override fun createFromParcel(parcel: Parcel) = MultiaccountGetRelatedUserUrlsResponseDto(
            urls = if (parcel.readInt() == 0) null else {
                // Presizes the ArrayList to the count written by writeToParcel. For two entries
                // the stream is 1, 2, entry, entry.
                val size = parcel.readInt()
                ArrayList<MultiaccountGetRelatedUserUrlsUrlsObjectDto>(size).apply {
                    repeat(size) { add(MultiaccountGetRelatedUserUrlsUrlsObjectDto.CREATOR.createFromParcel(parcel)) }
                }
            },
            relatedUserUrls = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto>(size).apply {
                    repeat(size) { add(MultiaccountGetRelatedUserUrlsRelatedUserUrlsObjectDto.CREATOR.createFromParcel(parcel)) }
                }
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<MultiaccountGetRelatedUserUrlsResponseDto?>(size)
    }
}
