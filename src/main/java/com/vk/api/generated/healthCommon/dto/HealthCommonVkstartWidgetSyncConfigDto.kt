/*
 * Holds an enabled flag and a required background config. Gson builds it from JSON, and parceling
 * writes the flag followed by the nested config's fields with no separator between them.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HealthCommonVkstartWidgetSyncConfigDto(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("background")
    val background: HealthCommonVkstartWidgetSyncBackgroundConfigDto,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEnabled) 1 else 0)
        // The nested writeToParcel appends its flag and list directly after this flag. Because of
        // this, background cannot be null and has no type tag.
        background.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCommonVkstartWidgetSyncConfigDto> = object : Parcelable.Creator<HealthCommonVkstartWidgetSyncConfigDto> {
            override fun createFromParcel(parcel: Parcel): HealthCommonVkstartWidgetSyncConfigDto {
                // Reads this flag first, then lets the nested CREATOR read its flag and list from
                // the same position, mirroring the write order exactly.
                return HealthCommonVkstartWidgetSyncConfigDto(
                    isEnabled = parcel.readInt() != 0,
                    background = HealthCommonVkstartWidgetSyncBackgroundConfigDto.CREATOR.createFromParcel(parcel)
                )
            }

            // Returns an array of nulls of the given size. The Parcelable contract requires it for
            // typed array reads.
            override fun newArray(size: Int): Array<HealthCommonVkstartWidgetSyncConfigDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
