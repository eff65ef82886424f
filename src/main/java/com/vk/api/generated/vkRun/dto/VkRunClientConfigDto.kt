/*
 * Client settings made of a required background sync config and an optional live_activity_sec int,
 * built by Gson from JSON and parcelled for Android. The nested config is written first with no
 * null flag because its type is non-null. The optional int follows behind a 0/1 flag.
 */
package com.vk.api.generated.vkRun.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VkRunClientConfigDto(
    @SerializedName("background_sync")
    val backgroundSync: VkRunBackgroundSyncConfigDto,
    @SerializedName("live_activity_sec")
    val liveActivitySec: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        backgroundSync.writeToParcel(dest, flags)
        if (liveActivitySec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(liveActivitySec)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkRunClientConfigDto> =
            object : Parcelable.Creator<VkRunClientConfigDto> {
                override fun createFromParcel(parcel: Parcel): VkRunClientConfigDto =
                    VkRunClientConfigDto(
                        backgroundSync = VkRunBackgroundSyncConfigDto.CREATOR.createFromParcel(parcel),
                        liveActivitySec = if (parcel.readInt() == 0) null else parcel.readInt()
                    )

                override fun newArray(size: Int): Array<VkRunClientConfigDto?> = arrayOfNulls(size)
            }
    }
}
