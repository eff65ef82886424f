/*
 * Holds a link's text and url, both required, plus an optional link target. The fields are mapped
 * from JSON by Gson and passed through Android Parcels as three strings in a fixed order.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoriesStoryLinkDto(
    @SerializedName("text")
    val text: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("link_url_target")
    val linkUrlTarget: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeString(url)
        writeString(linkUrlTarget)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesStoryLinkDto> = object : Parcelable.Creator<StoriesStoryLinkDto> {
            override fun createFromParcel(parcel: Parcel): StoriesStoryLinkDto = with(parcel) {
                // text and url are non-null fields, so the !! throws a NullPointerException if the
                // parcel holds null at those positions. linkUrlTarget may read back as null.
                StoriesStoryLinkDto(
                    text = readString()!!,
                    url = readString()!!,
                    linkUrlTarget = readString(),
                )
            }

            override fun newArray(size: Int): Array<StoriesStoryLinkDto?> = arrayOfNulls(size)
        }
    }
}
