/*
 * Holds a count and a list of game video items and flattens them into an Android Parcel.
 * writeToParcel emits the count, the list size, then each item inline with no class header;
 * CREATOR reads them back in that same order, so both sides must change together.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AppsGetGamesVideoResponseDto(
  @SerializedName("count")
  private val count: Int,
  @SerializedName("items")
  private val items: List<AppsGameVideoItemDto>,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    dest.writeInt(count)
    dest.writeInt(items.size)
    for (item in items) {
      item.writeToParcel(dest, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AppsGetGamesVideoResponseDto> = object :
        Parcelable.Creator<AppsGetGamesVideoResponseDto> {
      public override fun createFromParcel(parcel: Parcel): AppsGetGamesVideoResponseDto {
        val count = parcel.readInt()
        val size = parcel.readInt()
        val items = ArrayList<AppsGameVideoItemDto>(size)
        var i = 0
        while (i != size) {
          // Items were written without a class header, so each one is rebuilt directly through the
          // item type's own CREATOR.
          items.add(AppsGameVideoItemDto.CREATOR.createFromParcel(parcel))
          i++
        }
        return AppsGetGamesVideoResponseDto(count, items)
      }

      public override fun newArray(size: Int): Array<AppsGetGamesVideoResponseDto?> =
          arrayOfNulls(size)
    }
  }
}
