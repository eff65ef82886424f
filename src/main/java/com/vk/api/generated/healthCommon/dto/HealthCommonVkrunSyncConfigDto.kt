/*
 * Pairs an enabled flag with a required background config. Gson reads it from JSON, and as a
 * Parcelable it is stored as the flag followed directly by the nested config's own fields.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HealthCommonVkrunSyncConfigDto(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("background")
    val background: HealthCommonVkrunSyncBackgroundConfigDto,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isEnabled) 1 else 0)
        // The nested config writes its fields inline, with no class name or null marker, so
        // background must be non-null and the reader must know its type.
        background.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthCommonVkrunSyncConfigDto> = object : Parcelable.Creator<HealthCommonVkrunSyncConfigDto> {
            override fun createFromParcel(parcel: Parcel): HealthCommonVkrunSyncConfigDto {
                // Reads the flag first, then passes the same parcel to the nested CREATOR so that
                // it continues from where the flag ended. Swapping these reads would misalign
                // both.
                return HealthCommonVkrunSyncConfigDto(
                    isEnabled = parcel.readInt() != 0,
                    background = HealthCommonVkrunSyncBackgroundConfigDto.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<HealthCommonVkrunSyncConfigDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
