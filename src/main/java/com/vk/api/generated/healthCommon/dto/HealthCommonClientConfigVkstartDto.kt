/*
 * Wraps a single required sync config. Parcelling writes nothing of its own and only forwards to
 * the sync config, so this object's parcel form is exactly that of
 * HealthCommonVkstartSyncConfigDto.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class HealthCommonClientConfigVkstartDto(
    @SerializedName("sync")
    public val sync: HealthCommonVkstartSyncConfigDto,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    sync.writeToParcel(dest, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<HealthCommonClientConfigVkstartDto> = object :
        Parcelable.Creator<HealthCommonClientConfigVkstartDto> {
      // Hands the whole read to the sync CREATOR, which must read back exactly what
      // sync.writeToParcel wrote. That leaves the parcel positioned for any fields a parent reads
      // next.
      public override fun createFromParcel(parcel: Parcel): HealthCommonClientConfigVkstartDto  =
          HealthCommonClientConfigVkstartDto(
              HealthCommonVkstartSyncConfigDto.CREATOR.createFromParcel(parcel),
          )

      public override fun newArray(size: Int): Array<HealthCommonClientConfigVkstartDto?> =
          arrayOfNulls<HealthCommonClientConfigVkstartDto?>(size)
    }
  }
}
