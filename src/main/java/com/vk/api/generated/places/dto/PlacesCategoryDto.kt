/*
 * Describes a place category by its icon images, numeric id and title, which Gson reads from JSON
 * and which is sent through Android Parcels. The icon list is written by hand as a count followed
 * by each icon's own parcel data, and CREATOR reads the same layout back in the same order, so the
 * two sides must change together.
 */
package com.vk.api.generated.places.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

public data class PlacesCategoryDto(
    @SerializedName("icons")
    public val icons: List<BaseImageDto>,
    @SerializedName("id")
    public val id: Int,
    @SerializedName("title")
    public val title: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Size followed by the items, without per-item null markers
        dest.writeInt(icons.size)
        val iterator = icons.iterator()
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(dest, flags)
        }
        dest.writeInt(id)
        dest.writeString(title)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PlacesCategoryDto> =
            object : Parcelable.Creator<PlacesCategoryDto> {
                override fun createFromParcel(parcel: Parcel): PlacesCategoryDto {
                    // The count written first says how many icon records follow, so for two icons
                    // the parcel holds 2, then two icon records, then the id and the title.
                    val size = parcel.readInt()
                    val icons = ArrayList<BaseImageDto>(size)
                    var i = 0
                    while (i != size) {
                        icons.add(BaseImageDto.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    return PlacesCategoryDto(
                        icons = icons,
                        id = parcel.readInt(),
                        title = parcel.readString()!!,
                    )
                }
                override fun newArray(size: Int): Array<PlacesCategoryDto?> = arrayOfNulls(size)
            }
    }
}
