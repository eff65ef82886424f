/*
 * Names three font weights. Gson maps them from the JSON strings in the serialized names, and a
 * parcel stores each one as its constant name.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Начертание шрифта.
 */
public enum class SuperAppUniversalWidgetWeightDto(
    private val `value`: String
) : Parcelable {
    @SerializedName("light")
    LIGHT("light"),
    @SerializedName("regular")
    REGULAR("regular"),
    @SerializedName("medium")
    MEDIUM("medium");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the constant name, such as MEDIUM rather than medium, so that valueOf can restore
        // it.
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetWeightDto> =
                object : Parcelable.Creator<SuperAppUniversalWidgetWeightDto> {
            // Any string other than LIGHT, REGULAR or MEDIUM makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetWeightDto =
                    SuperAppUniversalWidgetWeightDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetWeightDto?> =
                    arrayOfNulls(size)
        }
    }
}
