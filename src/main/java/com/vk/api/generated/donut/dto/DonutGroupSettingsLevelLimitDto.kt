/*
 * Holds five integer limits that Gson maps from snake_case JSON keys such as "title_max_length"
 * and "price_min". It parcels them as five consecutive ints.
 */
package com.vk.api.generated.donut.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DonutGroupSettingsLevelLimitDto(
    @SerializedName("title_max_length")
    val titleMaxLength: Int,
    @SerializedName("description_max_length")
    val descriptionMaxLength: Int,
    @SerializedName("price_min")
    val priceMin: Int,
    @SerializedName("price_max")
    val priceMax: Int,
    @SerializedName("levels_max_count")
    val levelsMaxCount: Int
) : Parcelable {
    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes titleMaxLength, descriptionMaxLength, priceMin, priceMax and then levelsMaxCount, and
     * createFromParcel reads the same sequence. Every slot is an Int, so a mismatch would not
     * fail; it would shift values into the wrong fields, for example giving priceMin the value of
     * descriptionMaxLength.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(titleMaxLength)
        dest.writeInt(descriptionMaxLength)
        dest.writeInt(priceMin)
        dest.writeInt(priceMax)
        dest.writeInt(levelsMaxCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonutGroupSettingsLevelLimitDto> =
            object : Parcelable.Creator<DonutGroupSettingsLevelLimitDto> {
                override fun createFromParcel(parcel: Parcel): DonutGroupSettingsLevelLimitDto =
                    DonutGroupSettingsLevelLimitDto(
                        titleMaxLength = parcel.readInt(),
                        descriptionMaxLength = parcel.readInt(),
                        priceMin = parcel.readInt(),
                        priceMax = parcel.readInt(),
                        levelsMaxCount = parcel.readInt()
                    )

                override fun newArray(size: Int): Array<DonutGroupSettingsLevelLimitDto?> =
                    arrayOfNulls(size)
            }
    }
}
