/*
 * Carries a button context's object id and URLs, mapped from JSON by Gson, through Android
 * Parcels. Fields are written as int, string, string, and CREATOR reads them back in that order.
 */
package com.vk.api.generated.discover.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DiscoverCarouselButtonContextDto(
    @SerializedName("object_id")
    private val objectId: Int,
    @SerializedName("view_url")
    private val viewUrl: String,
    @SerializedName("original_url")
    private val originalUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(objectId)
        dest.writeString(viewUrl)
        dest.writeString(originalUrl)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverCarouselButtonContextDto> {
        override fun createFromParcel(parcel: Parcel) = DiscoverCarouselButtonContextDto(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DiscoverCarouselButtonContextDto>(size)
    }
}
