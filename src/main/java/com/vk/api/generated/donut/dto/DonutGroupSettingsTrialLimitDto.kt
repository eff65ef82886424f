/*
 * Holds three integer limits that Gson maps from the JSON keys "max_days_duration",
 * "min_subscribers" and "max_subscribers". It parcels them as three ints in declaration order.
 */
package com.vk.api.generated.donut.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DonutGroupSettingsTrialLimitDto(
    @SerializedName("max_days_duration")
    val maxDaysDuration: Int,
    @SerializedName("min_subscribers")
    val minSubscribers: Int,
    @SerializedName("max_subscribers")
    val maxSubscribers: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes maxDaysDuration, minSubscribers and then maxSubscribers, and createFromParcel reads
     * them in this order. All three are Int, so reordering only one side would swap values without
     * any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxDaysDuration)
        dest.writeInt(minSubscribers)
        dest.writeInt(maxSubscribers)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DonutGroupSettingsTrialLimitDto> =
            object : Parcelable.Creator<DonutGroupSettingsTrialLimitDto> {
                override fun createFromParcel(parcel: Parcel): DonutGroupSettingsTrialLimitDto =
                    DonutGroupSettingsTrialLimitDto(
                        maxDaysDuration = parcel.readInt(),
                        minSubscribers = parcel.readInt(),
                        maxSubscribers = parcel.readInt()
                    )

                // Returns an array of the requested size with every slot null, as
                // Parcelable.Creator requires.
                override fun newArray(size: Int): Array<DonutGroupSettingsTrialLimitDto?> =
                    arrayOfNulls(size)
            }
    }
}
