/*
 * Holds an enabled flag and an optional list of schedule strings. Gson fills it from JSON by the
 * serialized names, and Parcel writes and rebuilds its fields in a fixed order.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HealthCommonVkrunSyncBackgroundConfigDto(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("schedule")
    val schedule: List<String>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero int back as true.
        // It must be read before the list.
        dest.writeInt(if (isEnabled) 1 else 0)
        // A null schedule is written as a null marker and comes back null rather than empty.
        dest.writeStringList(schedule)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCommonVkrunSyncBackgroundConfigDto> = object : Parcelable.Creator<HealthCommonVkrunSyncBackgroundConfigDto> {
            override fun createFromParcel(parcel: Parcel): HealthCommonVkrunSyncBackgroundConfigDto {
                return HealthCommonVkrunSyncBackgroundConfigDto(
                    isEnabled = parcel.readInt() != 0,
                    schedule = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<HealthCommonVkrunSyncBackgroundConfigDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
