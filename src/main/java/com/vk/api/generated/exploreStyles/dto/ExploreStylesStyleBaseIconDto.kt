/*
 * Holds the optional color and vertical alignment of an icon style, mapped from the JSON keys
 * "color" and "vertical_align", and carries them through Android parcels. writeToParcel stores
 * color behind an int presence flag and stores alignment through writeParcelable. createFromParcel
 * must read the same fields in the same order, because the parcel carries no field names.
 */
package com.vk.api.generated.exploreStyles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExploreStylesStyleBaseIconDto(
    @SerializedName("color") private val color: ExploreStylesStyleBaseColorDto? = null,
    @SerializedName("vertical_align") private val verticalAlign: ExploreStylesStyleBaseVerticalAlignDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExploreStylesStyleBaseIconDto) return false
        if (color != other.color) return false
        if (verticalAlign != other.verticalAlign) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so an icon with both fields null hashes to 31 * 0 + 0 = 0.
        var result = color?.hashCode() ?: 0
        result = 31 * result + (verticalAlign?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ExploreStylesStyleBaseIconDto(color=" + color + ", verticalAlign=" + verticalAlign + ")"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks a missing color, and flag 1 is followed by the color's own data.
        if (color == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            color.writeToParcel(dest, flags)
        }
        // writeParcelable records the concrete class together with the data, or a null marker, so
        // no separate flag is written here.
        dest.writeParcelable(verticalAlign, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreStylesStyleBaseIconDto> = ExploreStylesStyleBaseIconDtoCreator()
    }

    class ExploreStylesStyleBaseIconDtoCreator : Parcelable.Creator<ExploreStylesStyleBaseIconDto> {
        override fun createFromParcel(parcel: Parcel): ExploreStylesStyleBaseIconDto = ExploreStylesStyleBaseIconDto(
            color = if (parcel.readInt() == 0) {
                null
            } else {
                ExploreStylesStyleBaseColorDto.CREATOR.createFromParcel(parcel)
            },
            verticalAlign = parcel.readParcelable(ExploreStylesStyleBaseIconDto::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<ExploreStylesStyleBaseIconDto?> = arrayOfNulls(size)
    }
}
