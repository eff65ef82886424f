/*
 * Holds a list of images and an optional icon style, and parcels them as a count-prefixed list
 * followed by a presence-flagged style. Reading mirrors writing: first the count, then that many
 * items, then the style flag and, if it is set, the style.
 */
package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.exploreStyles.dto.ExploreStylesStyleBaseIconDto

data class ExploreWidgetsBaseIconDto(
    @SerializedName("items")
    val items: List<BaseImageDto>,
    @SerializedName("style")
    val style: ExploreStylesStyleBaseIconDto? = null,
) : Parcelable {
    // Items are written as a count followed by each item as a Parcelable.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // An empty list writes only the count 0, and the reader then loops zero times.
        writeInt(items.size)
        for (item in items) {
            writeParcelable(item, flags)
        }
        if (style == null) {
            writeInt(0)
        } else {
            writeInt(1)
            style.writeToParcel(this, flags)
        }
    }
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreWidgetsBaseIconDto> =
            object : Parcelable.Creator<ExploreWidgetsBaseIconDto> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ExploreWidgetsBaseIconDto {
                    // The count sizes the ArrayList up front. For two images the parcel holds 2,
                    // the first image, the second image, then the style flag.
                    val size = parcel.readInt()
                    val items = ArrayList<BaseImageDto?>(size)
                    for (i in 0 until size) {
                        // The list is built with a nullable element type because readParcelable
                        // returns a nullable type. The later cast to List<BaseImageDto> is
                        // unchecked, which is why the warning is suppressed on this method.
                        items.add(parcel.readParcelable<BaseImageDto>(ExploreWidgetsBaseIconDto::class.java.classLoader))
                    }
                    return ExploreWidgetsBaseIconDto(
                        items = items as List<BaseImageDto>,
                        style = if (parcel.readInt() == 0) null else ExploreStylesStyleBaseIconDto.CREATOR.createFromParcel(parcel),
                    )
                }
                override fun newArray(size: Int): Array<ExploreWidgetsBaseIconDto?> = arrayOfNulls(size)
            }
    }
}
