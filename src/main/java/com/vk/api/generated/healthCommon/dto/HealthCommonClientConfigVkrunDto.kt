/*
 * Holds a required sync config and an optional live activity seconds count. It is written to a
 * Parcel as the sync's own fields followed by a presence flag and value, and the CREATOR reads
 * them back in that order.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class HealthCommonClientConfigVkrunDto(
    @SerializedName("sync")
    public val sync: HealthCommonVkrunSyncConfigDto,
    @SerializedName("live_activity_sec")
    public val liveActivitySec: Int? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    sync.writeToParcel(dest, flags)
    // Null is sent as the single int 0. A value such as 30 is sent as 1 and then 30, because a
    // plain int cannot carry null.
    liveActivitySec?.let {
      dest.writeInt(1)
      dest.writeInt(it)
    } ?: dest.writeInt(0)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<HealthCommonClientConfigVkrunDto> = object :
        Parcelable.Creator<HealthCommonClientConfigVkrunDto> {
      public override fun createFromParcel(parcel: Parcel): HealthCommonClientConfigVkrunDto  =
          HealthCommonClientConfigVkrunDto(
              HealthCommonVkrunSyncConfigDto.CREATOR.createFromParcel(parcel),
              if (parcel.readInt() == 0) null else parcel.readInt(),
          )

      public override fun newArray(size: Int): Array<HealthCommonClientConfigVkrunDto?> =
          arrayOfNulls<HealthCommonClientConfigVkrunDto?>(size)
    }
  }
}
