/*
 * Holds autoplay settings: switches for sending and receiving, plus the peer ids for which
 * playback is off. It parcels them as two int flags, a count, then one int per id. The creator
 * mirrors this order and rebuilds the list with its capacity preset to the count.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param [onSend] — Автоматическое воспроизведение при отправке
 * @param [onGet] — Автоматическое воспроизведение при получении
 * @param [disabledPeerIds] — Идентификаторы пиров, для которых выключено воспроизведение
 */
public data class StickersPopupSettingsAutoplayDto(
  @SerializedName("on_send")
  public val onSend: Boolean,
  @SerializedName("on_get")
  public val onGet: Boolean,
  @SerializedName("disabled_peer_ids")
  public val disabledPeerIds: List<Int>
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (onSend) 1 else 0)
    dest.writeInt(if (onGet) 1 else 0)
    // The count tells the reader how many ints to consume; an empty list writes only 0 and reads
    // back as an empty list, never null.
    dest.writeInt(disabledPeerIds.size)
    disabledPeerIds.forEach { dest.writeInt(it) }
  }

  public class StickersPopupSettingsAutoplayDtoCreator : Parcelable.Creator<StickersPopupSettingsAutoplayDto> {
    override fun createFromParcel(parcel: Parcel): StickersPopupSettingsAutoplayDto =
        StickersPopupSettingsAutoplayDto(
      onSend = parcel.readInt() != 0,
      onGet = parcel.readInt() != 0,
      disabledPeerIds = parcel.readInt().let { size ->
        ArrayList<Int>(size).apply {
          // Example: ints 1, 0, 2, 10, 20 decode to onSend true, onGet false and disabledPeerIds
          // [10, 20].
          repeat(size) { add(parcel.readInt()) }
        }
      }
    )

    override fun newArray(size: Int): Array<StickersPopupSettingsAutoplayDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StickersPopupSettingsAutoplayDto> =
        StickersPopupSettingsAutoplayDtoCreator()
  }
}
