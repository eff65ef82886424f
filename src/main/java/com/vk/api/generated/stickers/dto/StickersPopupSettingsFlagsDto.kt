/*
 * Holds two boolean settings flags and parcels them as two ints, 1 for true and 0 for false, in
 * declaration order. The creator reads them back in that order and treats any nonzero int as true.
 * The block carries no presence marker of its own, so StickersPopupSettingsDto writes one before
 * it when the value is optional.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param [disablePeerIds] — Флаг отключения по идентификаторам пиров
 * @param [animationInterrupter] — Прерывание анимации
 */
public data class StickersPopupSettingsFlagsDto(
  @SerializedName("disable_peer_ids")
  public val disablePeerIds: Boolean,
  @SerializedName("animation_interrupter")
  public val animationInterrupter: Boolean
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (disablePeerIds) 1 else 0)
    // Swapping these two writes without also swapping the reads below would exchange the two
    // values after a round trip.
    dest.writeInt(if (animationInterrupter) 1 else 0)
  }

  public class StickersPopupSettingsFlagsDtoCreator : Parcelable.Creator<StickersPopupSettingsFlagsDto> {
    override fun createFromParcel(parcel: Parcel): StickersPopupSettingsFlagsDto =
        StickersPopupSettingsFlagsDto(
      disablePeerIds = parcel.readInt() != 0,
      animationInterrupter = parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<StickersPopupSettingsFlagsDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StickersPopupSettingsFlagsDto> = StickersPopupSettingsFlagsDtoCreator()
  }
}
