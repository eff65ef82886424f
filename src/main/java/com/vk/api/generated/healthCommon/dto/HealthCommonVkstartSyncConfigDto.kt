/*
 * Combines an enabled flag with a mandatory background config. Gson maps it from JSON, and the
 * parcel layout is the flag int followed by the background's own flag and schedule list.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HealthCommonVkstartSyncConfigDto(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("background")
    val background: HealthCommonVkstartSyncBackgroundConfigDto,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEnabled) 1 else 0)
        // The background is written inline rather than through writeParcelable, so no type or null
        // marker precedes it.
        background.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCommonVkstartSyncConfigDto> = object : Parcelable.Creator<HealthCommonVkstartSyncConfigDto> {
            override fun createFromParcel(parcel: Parcel): HealthCommonVkstartSyncConfigDto {
                // Order matters here: the flag is read first, then the nested CREATOR consumes the
                // following bytes from the same parcel, matching writeToParcel.
                return HealthCommonVkstartSyncConfigDto(
                    isEnabled = parcel.readInt() != 0,
                    background = HealthCommonVkstartSyncBackgroundConfigDto.CREATOR.createFromParcel(parcel)
                )
            }

            // Returns an array of the requested size with every slot null, for the platform to
            // fill.
            override fun newArray(size: Int): Array<HealthCommonVkstartSyncConfigDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
