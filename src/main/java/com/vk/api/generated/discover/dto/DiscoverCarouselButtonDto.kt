/*
 * Holds a carousel button's action, title and optional style, with JSON keys set for Gson, and
 * parcels them. writeToParcel writes the action's own parcel data first, then the title, then a
 * flag and the style. createFromParcel reads in the same order and hands the nested parts to the
 * action and style creators.
 */
package com.vk.api.generated.discover.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DiscoverCarouselButtonDto(
    @SerializedName("action")
    private val action: DiscoverCarouselButtonActionDto,
    @SerializedName("title")
    private val title: String,
    @SerializedName("style")
    private val style: DiscoverCarouselButtonTypeDto? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        action.writeToParcel(dest, flags)
        dest.writeString(title)
        // A leading int marks whether the nullable style follows
        if (style == null) {
            dest.writeInt(0)
            // Returning early leaves nothing after the 0 flag, which matches the reader producing
            // null without reading further.
            return
        }
        dest.writeInt(1)
        style.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DiscoverCarouselButtonDto> {
        override fun createFromParcel(parcel: Parcel) = DiscoverCarouselButtonDto(
            DiscoverCarouselButtonActionDto.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else DiscoverCarouselButtonTypeDto.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<DiscoverCarouselButtonDto>(size)
    }
}
