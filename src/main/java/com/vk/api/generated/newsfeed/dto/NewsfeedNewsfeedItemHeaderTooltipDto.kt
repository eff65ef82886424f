/*
 * Wraps one optional tooltip text under the "text" key and parcels it as a single string, which
 * createFromParcel reads straight back.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsfeedNewsfeedItemHeaderTooltipDto(
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The string is the whole payload. A null text round-trips as null through writeString and
        // readString, so no flag precedes it.
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderTooltipDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderTooltipDto> {
            override fun createFromParcel(parcel: Parcel): NewsfeedNewsfeedItemHeaderTooltipDto = NewsfeedNewsfeedItemHeaderTooltipDto(
                text = parcel.readString(),
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderTooltipDto?> = arrayOfNulls(size)
        }
    }
}
