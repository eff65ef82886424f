/*
 * Stores an enabled flag and an optional list of schedule strings. Gson populates it through the
 * serialized names, and Parcel round-trips it by writing the flag int and then the string list.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HealthCommonVkstartWidgetSyncBackgroundConfigDto(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("schedule")
    val schedule: List<String>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // true becomes 1 and false becomes 0. Any nonzero int read back in createFromParcel yields
        // true.
        dest.writeInt(if (isEnabled) 1 else 0)
        // Null is preserved across the parcel: a null schedule is read back as null, and an empty
        // list stays empty.
        dest.writeStringList(schedule)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCommonVkstartWidgetSyncBackgroundConfigDto> = object : Parcelable.Creator<HealthCommonVkstartWidgetSyncBackgroundConfigDto> {
            override fun createFromParcel(parcel: Parcel): HealthCommonVkstartWidgetSyncBackgroundConfigDto {
                return HealthCommonVkstartWidgetSyncBackgroundConfigDto(
                    isEnabled = parcel.readInt() != 0,
                    schedule = parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<HealthCommonVkstartWidgetSyncBackgroundConfigDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
