/*
 * Describes an image style with a required image type and an optional vertical alignment, named by
 * the JSON keys "type" and "vertical_align", and parcels both for Android. Type is written first
 * with no flag because it can't be null, and the alignment follows behind an int presence flag.
 * The creator reads in exactly this order, so moving or adding a field means changing both sides
 * together.
 */
package com.vk.api.generated.exploreStyles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExploreStylesStyleBaseImageDto(
    @SerializedName("type") private val type: ExploreStylesStyleBaseImageTypeDto,
    @SerializedName("vertical_align") private val verticalAlign: ExploreStylesStyleBaseVerticalAlignDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExploreStylesStyleBaseImageDto) return false
        if (type != other.type) return false
        if (verticalAlign != other.verticalAlign) return false
        return true
    }

    override fun hashCode(): Int {
        // With type hash t and no alignment, the result is 31 * t + 0.
        var result = type.hashCode()
        result = 31 * result + (verticalAlign?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ExploreStylesStyleBaseImageDto(type=" + type + ", verticalAlign=" + verticalAlign + ")"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        // 0 means no alignment; 1 comes before the alignment's own parcel data, which is its
        // constant name.
        if (verticalAlign == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            verticalAlign.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreStylesStyleBaseImageDto> = ExploreStylesStyleBaseImageDtoCreator()
    }

    class ExploreStylesStyleBaseImageDtoCreator : Parcelable.Creator<ExploreStylesStyleBaseImageDto> {
        override fun createFromParcel(parcel: Parcel): ExploreStylesStyleBaseImageDto = ExploreStylesStyleBaseImageDto(
            type = ExploreStylesStyleBaseImageTypeDto.CREATOR.createFromParcel(parcel),
            verticalAlign = if (parcel.readInt() == 0) {
                null
            } else {
                ExploreStylesStyleBaseVerticalAlignDto.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<ExploreStylesStyleBaseImageDto?> = arrayOfNulls(size)
    }
}
