/*
 * Names three vertical alignments. Gson maps them from the JSON strings in the serialized names,
 * and they are parcelled by their Kotlin constant names.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Вертикальное выравнивание.
 */
public enum class SuperAppUniversalWidgetVerticalAlignDto(
    private val `value`: String
) : Parcelable {
    @SerializedName("top")
    TOP("top"),
    @SerializedName("center")
    CENTER("center"),
    @SerializedName("bottom")
    BOTTOM("bottom");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, for example TOP rather than the JSON string top, because that
        // is what valueOf in CREATOR looks up.
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetVerticalAlignDto> =
                object : Parcelable.Creator<SuperAppUniversalWidgetVerticalAlignDto> {
            // valueOf throws IllegalArgumentException for any string that is not exactly one of
            // the three constant names.
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetVerticalAlignDto =
                    SuperAppUniversalWidgetVerticalAlignDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetVerticalAlignDto?> =
                    arrayOfNulls(size)
        }
    }
}
