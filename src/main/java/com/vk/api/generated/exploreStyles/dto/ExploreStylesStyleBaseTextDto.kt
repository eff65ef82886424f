/*
 * Holds the optional color and font weight of a text style, mapped from the JSON keys "color" and
 * "weight", and moves them through Android parcels. Both fields use the same layout: an int flag,
 * 0 for null and 1 for present, then the field's own parcel data. The creator reads color and then
 * weight, matching writeToParcel, because a parcel is read strictly in sequence.
 */
package com.vk.api.generated.exploreStyles.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExploreStylesStyleBaseTextDto(
    @SerializedName("color") private val color: ExploreStylesStyleBaseColorDto? = null,
    @SerializedName("weight") private val weight: ExploreStylesStyleBaseWeightDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExploreStylesStyleBaseTextDto) return false
        if (color != other.color) return false
        if (weight != other.weight) return false
        return true
    }

    override fun hashCode(): Int {
        // A style with no color and no weight hashes to 0. With only weight set, the hash is 31 *
        // 0 + the weight hash.
        var result = color?.hashCode() ?: 0
        result = 31 * result + (weight?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ExploreStylesStyleBaseTextDto(color=" + color + ", weight=" + weight + ")"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (color == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            color.writeToParcel(dest, flags)
        }
        // The weight flag comes after all of the color data, so the reader must finish reading
        // color before it reads this flag.
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            weight.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreStylesStyleBaseTextDto> = ExploreStylesStyleBaseTextDtoCreator()
    }

    class ExploreStylesStyleBaseTextDtoCreator : Parcelable.Creator<ExploreStylesStyleBaseTextDto> {
        override fun createFromParcel(parcel: Parcel): ExploreStylesStyleBaseTextDto = ExploreStylesStyleBaseTextDto(
            color = if (parcel.readInt() == 0) {
                null
            } else {
                ExploreStylesStyleBaseColorDto.CREATOR.createFromParcel(parcel)
            },
            weight = if (parcel.readInt() == 0) {
                null
            } else {
                ExploreStylesStyleBaseWeightDto.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<ExploreStylesStyleBaseTextDto?> = arrayOfNulls(size)
    }
}
