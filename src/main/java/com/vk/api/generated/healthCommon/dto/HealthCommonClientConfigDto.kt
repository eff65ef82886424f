/*
 * Bundles the vkrun, vkstart and optional vkstartWidget sub-configs and parcels them by
 * delegation, with each child writing its own fields straight into the same Parcel, one after the
 * other. Reading walks the same order, so each child CREATOR must consume exactly what its
 * writeToParcel produced, or every later field is misread.
 */
package com.vk.api.generated.healthCommon.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class HealthCommonClientConfigDto(
    @SerializedName("vkrun")
    public val vkrun: HealthCommonClientConfigVkrunDto,
    @SerializedName("vkstart")
    public val vkstart: HealthCommonClientConfigVkstartDto,
    @SerializedName("vkstart_widget")
    public val vkstartWidget: HealthCommonClientConfigVkstartWidgetDto? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    // The order here is vkrun, vkstart, then the flag and widget, which is the order
    // createFromParcel reads. No lengths or tags separate the children.
    vkrun.writeToParcel(dest, flags)
    vkstart.writeToParcel(dest, flags)
    // A 0 flag stands for a missing widget, and a 1 flag comes before the widget's fields.
    vkstartWidget?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<HealthCommonClientConfigDto> = object :
        Parcelable.Creator<HealthCommonClientConfigDto> {
      public override fun createFromParcel(parcel: Parcel): HealthCommonClientConfigDto  =
          HealthCommonClientConfigDto(
              HealthCommonClientConfigVkrunDto.CREATOR.createFromParcel(parcel),
              HealthCommonClientConfigVkstartDto.CREATOR.createFromParcel(parcel),
              if (parcel.readInt() == 0) null
              else HealthCommonClientConfigVkstartWidgetDto.CREATOR.createFromParcel(parcel),
          )

      public override fun newArray(size: Int): Array<HealthCommonClientConfigDto?> =
          arrayOfNulls<HealthCommonClientConfigDto?>(size)
    }
  }
}
