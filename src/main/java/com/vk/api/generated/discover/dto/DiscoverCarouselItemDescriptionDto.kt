/*
 * Holds an item description's optional text and type, mapped from JSON by Gson, and parcels them.
 * The text is written as a nullable string, and the type follows a presence flag. CREATOR reads
 * both back in that order.
 */
package com.vk.api.generated.discover.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DiscoverCarouselItemDescriptionDto(
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("type")
    private val type: DiscoverCarouselItemDescriptionTypeDto? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // A leading int marks whether the nullable type follows
        if (type == null) {
            dest.writeInt(0)
            // With no type, the flag is the last value written: text "abc" with a null type writes
            // the string and then 0, and the reader returns a null type.
            return
        }
        dest.writeInt(1)
        type.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverCarouselItemDescriptionDto> {
        override fun createFromParcel(parcel: Parcel) = DiscoverCarouselItemDescriptionDto(
            parcel.readString(),
            if (parcel.readInt() == 0) null else DiscoverCarouselItemDescriptionTypeDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<DiscoverCarouselItemDescriptionDto>(size)
    }
}
