/*
 * Carries a pair of integers that Gson fills from the JSON keys "min" and "max", and lets Android
 * pass it through a Parcel as two ints, min first.
 */
package com.vk.api.generated.donut.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DonutGroupSettingsGoalLimitRangeDto(
    @SerializedName("min")
    val min: Int,
    @SerializedName("max")
    val max: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes min and then max, and createFromParcel reads them in this same order. The nesting
     * DTOs expect exactly these two ints at this point in their stream.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(min)
        dest.writeInt(max)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonutGroupSettingsGoalLimitRangeDto> =
            object : Parcelable.Creator<DonutGroupSettingsGoalLimitRangeDto> {
                override fun createFromParcel(parcel: Parcel): DonutGroupSettingsGoalLimitRangeDto =
                    DonutGroupSettingsGoalLimitRangeDto(
                        min = parcel.readInt(),
                        max = parcel.readInt()
                    )

                override fun newArray(size: Int): Array<DonutGroupSettingsGoalLimitRangeDto?> =
                    arrayOfNulls(size)
            }
    }
}
