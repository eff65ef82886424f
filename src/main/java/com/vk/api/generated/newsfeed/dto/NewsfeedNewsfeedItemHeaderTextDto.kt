/*
 * Carries header text and an optional color for Gson and parcels them as the plain string, then a
 * presence flag and, if set, the color's own encoding. CREATOR reads them back in that order.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsfeedNewsfeedItemHeaderTextDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("color")
    val color: NewsfeedNewsfeedItemColorDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so text needs no flag of its own,
        // unlike color.
        dest.writeString(text)
        if (color != null) {
            dest.writeInt(1)
            color.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderTextDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderTextDto> {
            override fun createFromParcel(parcel: Parcel): NewsfeedNewsfeedItemHeaderTextDto = NewsfeedNewsfeedItemHeaderTextDto(
                text = parcel.readString(),
                color = if (parcel.readInt() == 0) {
                    null
                } else {
                    NewsfeedNewsfeedItemColorDto.CREATOR.createFromParcel(parcel)
                },
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderTextDto?> = arrayOfNulls(size)
        }
    }
}
