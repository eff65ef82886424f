/*
 * Wraps one required widget sync config and parcels it purely by delegation, adding no flag or
 * field of its own. Its parcel layout is therefore identical to that of
 * HealthCommonVkstartWidgetSyncConfigDto.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class HealthCommonClientConfigVkstartWidgetDto(
    @SerializedName("sync")
    public val sync: HealthCommonVkstartWidgetSyncConfigDto,
) : Parcelable {
  /**
   * Returns 0 because no field is a file descriptor needing special marshalling.
   */
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    sync.writeToParcel(dest, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<HealthCommonClientConfigVkstartWidgetDto> = object :
        Parcelable.Creator<HealthCommonClientConfigVkstartWidgetDto> {
      public override fun createFromParcel(parcel: Parcel): HealthCommonClientConfigVkstartWidgetDto  =
          HealthCommonClientConfigVkstartWidgetDto(
              HealthCommonVkstartWidgetSyncConfigDto.CREATOR.createFromParcel(parcel),
          )

      // Returns an array of nulls of the requested size, as the Parcelable.Creator contract asks
      // for typed array reads.
      public override fun newArray(size: Int): Array<HealthCommonClientConfigVkstartWidgetDto?> =
          arrayOfNulls<HealthCommonClientConfigVkstartWidgetDto?>(size)
    }
  }
}
