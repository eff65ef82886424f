/*
 * Holds an optional color string for the light theme and one for the dark theme, read from JSON by
 * Gson through the serialized names and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same order: light first, then dark.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param light - Цвет на светлой теме
 * @param dark - Цвет на темной теме
 */
data class NewsfeedNewsfeedItemColorDto(
    @SerializedName("light")
    val light: String? = null,
    @SerializedName("dark")
    val dark: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(light)
        dest.writeString(dark)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemColorDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemColorDto> {
            // Reads back in the order writeToParcel wrote. A null written by writeString is read
            // back as null, so a missing color stays null after the round trip.
            override fun createFromParcel(parcel: Parcel) = NewsfeedNewsfeedItemColorDto(
                light = parcel.readString(),
                dark = parcel.readString()
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemColorDto?> = arrayOfNulls(size)
        }
    }
}
