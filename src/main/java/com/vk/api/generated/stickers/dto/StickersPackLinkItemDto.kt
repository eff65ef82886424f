/*
 * Describes a sticker pack link item with a required vmoji flag plus an optional character id and
 * background. It parcels them as an int flag and then two strings in fixed order, and the creator
 * reads them back in that same order.
 */
package com.vk.api.generated.stickers.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param [isVmoji] — Является ли vmoji
 * @param [vmojiCharacterId] — Идентификатор персонажа
 * @param [background] — Фон
 */
public data class StickersPackLinkItemDto(
  @SerializedName("is_vmoji")
  public val isVmoji: Boolean,
  @SerializedName("vmoji_character_id")
  public val vmojiCharacterId: String? = null,
  @SerializedName("background")
  public val background: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
    dest.writeInt(if (isVmoji) 1 else 0)
    // writeString accepts null and readString returns it as null, so the two optional strings need
    // no separate presence marker.
    dest.writeString(vmojiCharacterId)
    dest.writeString(background)
  }

  public class StickersPackLinkItemDtoCreator : Parcelable.Creator<StickersPackLinkItemDto> {
    override fun createFromParcel(parcel: Parcel): StickersPackLinkItemDto = StickersPackLinkItemDto(
      isVmoji = parcel.readInt() != 0,
      vmojiCharacterId = parcel.readString(),
      background = parcel.readString()
    )

    override fun newArray(size: Int): Array<StickersPackLinkItemDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StickersPackLinkItemDto> = StickersPackLinkItemDtoCreator()
  }
}
