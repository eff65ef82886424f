/*
 * Combines required autoplay settings with optional flags. It parcels them as the nested autoplay
 * block, then a presence int, then the flags block only when present. The creator reads them in
 * that order and hands each block to its type's CREATOR, so the nested formats must stay in step.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param [autoplay] — Настройки автоматического воспроизведения
 * @param [flags] — Флаги настроек
 */
public data class StickersPopupSettingsDto(
  @SerializedName("autoplay")
  public val autoplay: StickersPopupSettingsAutoplayDto,
  @SerializedName("flags")
  public val flags: StickersPopupSettingsFlagsDto? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    autoplay.writeToParcel(dest, flags)
    // The parameter named flags shadows the property, so `this.flags` is needed, and copying it to
    // a local lets the null check smart-cast.
    val settingsFlags = this.flags
    if (settingsFlags == null) {
      dest.writeInt(0)
      return
    }
    dest.writeInt(1)
    // The Parcel flags parameter, not the property, is what is passed down here.
    settingsFlags.writeToParcel(dest, flags)
  }

  public class StickersPopupSettingsDtoCreator : Parcelable.Creator<StickersPopupSettingsDto> {
    override fun createFromParcel(parcel: Parcel): StickersPopupSettingsDto =
        StickersPopupSettingsDto(
      autoplay = StickersPopupSettingsAutoplayDto.CREATOR.createFromParcel(parcel),
      flags = if (parcel.readInt() == 0) null else StickersPopupSettingsFlagsDto.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<StickersPopupSettingsDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StickersPopupSettingsDto> = StickersPopupSettingsDtoCreator()
  }
}
