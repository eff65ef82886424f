/*
 * Holds a background sync switch and a list of schedule strings, read from JSON by Gson and passed
 * between Android components as a Parcel. The boolean is written as an int and the list as a
 * string list.
 */
package com.vk.api.generated.vkRun.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VkRunBackgroundSyncConfigDto(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("schedule")
    val schedule: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeStringList(schedule)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkRunBackgroundSyncConfigDto> =
            object : Parcelable.Creator<VkRunBackgroundSyncConfigDto> {
                override fun createFromParcel(parcel: Parcel): VkRunBackgroundSyncConfigDto =
                    VkRunBackgroundSyncConfigDto(
                        isEnabled = parcel.readInt() != 0,
                        schedule = parcel.createStringArrayList()!!
                    )

                override fun newArray(size: Int): Array<VkRunBackgroundSyncConfigDto?> = arrayOfNulls(size)
            }
    }
}
