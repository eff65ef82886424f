/*
 * Holds a bar fill color string and an optional light or dark theme, filled by Gson through the
 * serialized names and passed between Android components as a Parcelable. writeToParcel writes the
 * color, then a 0 or 1 flag for whether a theme is present, then the theme's constant name.
 * createFromParcel reads them back in that order, so both methods must change together.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Объект цвета фона заливки бара
 *
 * @param color - цвет
 */
data class MessagesConversationBarBackgroundFillColorDto(
    @SerializedName("color")
    val color: String,
    @SerializedName("theme")
    val theme: ThemeDto? = null,
) : Parcelable {
    /**
     * The private value is not used when parceling; the constant's name is written instead.
     */
    enum class ThemeDto(private val value: String) : Parcelable {
        @SerializedName("light")
        LIGHT("light"),

        @SerializedName("dark")
        DARK("dark");

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<ThemeDto> {
            /**
             * valueOf throws if the string names no constant, and the !! throws if it is null.
             */
            override fun createFromParcel(parcel: Parcel): ThemeDto =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ThemeDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        // Example: with no theme, the parcel holds the color and then 0, and the reader gets a
        // null theme.
        if (theme == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        theme.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<MessagesConversationBarBackgroundFillColorDto> {
        override fun createFromParcel(parcel: Parcel): MessagesConversationBarBackgroundFillColorDto =
            MessagesConversationBarBackgroundFillColorDto(
                color = parcel.readString()!!,
                theme = if (parcel.readInt() == 0) null else ThemeDto.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<MessagesConversationBarBackgroundFillColorDto?> =
            arrayOfNulls(size)
    }
}
