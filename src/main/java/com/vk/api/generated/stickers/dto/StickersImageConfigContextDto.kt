/*
 * Holds an optional config id and version, and parcels each one as a presence int (0 absent, 1
 * present) followed by the value only when present. The creator reads flag then value in the same
 * order, so a null comes back as null rather than as 0.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param [configId] — Идентификатор конфигурации
 * @param [version] — Версия конфигурации
 */
public data class StickersImageConfigContextDto(
  @SerializedName("config_id")
  public val configId: Int? = null,
  @SerializedName("version")
  public val version: Int? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each nullable value is preceded by a presence marker
    if (configId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(configId)
    }
    if (version == null) {
      dest.writeInt(0)
      // The early return skips the value slot, so an absent version takes one int; with both
      // fields absent the parcel holds just 0, 0.
      return
    }
    dest.writeInt(1)
    dest.writeInt(version)
  }

  public class StickersImageConfigContextDtoCreator : Parcelable.Creator<StickersImageConfigContextDto> {
    override fun createFromParcel(parcel: Parcel): StickersImageConfigContextDto =
        StickersImageConfigContextDto(
      configId = if (parcel.readInt() == 0) null else parcel.readInt(),
      version = if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun newArray(size: Int): Array<StickersImageConfigContextDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StickersImageConfigContextDto> = StickersImageConfigContextDtoCreator()
  }
}
