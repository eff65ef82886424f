/*
 * Describes a header button with required text and action and an optional background color, mapped
 * from JSON by Gson and passed as a Parcelable. The two required objects write themselves straight
 * into the parcel with no marker, so createFromParcel reads them unconditionally and in the same
 * order. Only backgroundColor gets the 0/1 presence flag.
 */
package com.vk.api.generated.newsfeed.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param backgroundColor - Кастомный цвет фона кнопки (опционально)
 */
data class NewsfeedNewsfeedItemHeaderButtonDto(
    @SerializedName("text")
    val text: NewsfeedNewsfeedItemHeaderTextDto,
    @SerializedName("action")
    val action: NewsfeedNewsfeedItemHeaderActionDto,
    @SerializedName("background_color")
    val backgroundColor: NewsfeedNewsfeedItemColorDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // text and action have non-null types, so no presence flag comes before them.
        text.writeToParcel(dest, flags)
        action.writeToParcel(dest, flags)

        if (backgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            backgroundColor.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderButtonDto> = object : Parcelable.Creator<NewsfeedNewsfeedItemHeaderButtonDto> {
            // Field order matches writeToParcel: text, then action, then the flag. When the flag
            // is 1, the color's light and dark strings follow.
            override fun createFromParcel(parcel: Parcel) = NewsfeedNewsfeedItemHeaderButtonDto(
                text = NewsfeedNewsfeedItemHeaderTextDto.CREATOR.createFromParcel(parcel),
                action = NewsfeedNewsfeedItemHeaderActionDto.CREATOR.createFromParcel(parcel),
                backgroundColor = if (parcel.readInt() == 0) null else NewsfeedNewsfeedItemColorDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderButtonDto?> = arrayOfNulls(size)
        }
    }
}
