package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Горизонтальное выравнивание.
 */
public enum class SuperAppUniversalWidgetAlignDto(
    private val `value`: String
) : Parcelable {
    @SerializedName("left")
    LEFT("left"),
    @SerializedName("center")
    CENTER("center"),
    @SerializedName("right")
    RIGHT("right");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetAlignDto> =
                object : Parcelable.Creator<SuperAppUniversalWidgetAlignDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetAlignDto =
                    SuperAppUniversalWidgetAlignDto.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetAlignDto?> =
                    arrayOfNulls(size)
        }
    }
}
