/*
 * Carries an enabled flag and an optional list of schedule strings. Its fields are named for Gson
 * JSON parsing and are parceled in a set order of flag, then list.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HealthCommonVkstartSyncBackgroundConfigDto(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("schedule")
    val schedule: List<String>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int, 1 for true and 0 for false. The reader below treats any
        // nonzero value as true.
        dest.writeInt(if (isEnabled) 1 else 0)
        // writeStringList handles null, and createStringArrayList restores it as null, so an
        // absent schedule is not turned into an empty list.
        dest.writeStringList(schedule)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCommonVkstartSyncBackgroundConfigDto> = object : Parcelable.Creator<HealthCommonVkstartSyncBackgroundConfigDto> {
            override fun createFromParcel(parcel: Parcel): HealthCommonVkstartSyncBackgroundConfigDto {
                return HealthCommonVkstartSyncBackgroundConfigDto(
                    isEnabled = parcel.readInt() != 0,
                    schedule = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<HealthCommonVkstartSyncBackgroundConfigDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
