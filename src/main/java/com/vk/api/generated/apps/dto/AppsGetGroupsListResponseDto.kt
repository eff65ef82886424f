/*
 * Wraps a total count, an installed count and a list of group entries, and flattens them into an
 * Android Parcel. The two counts go first, then the list size, then each entry inline;
 * createFromParcel reads them in the same order, because Parcel values carry no names.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AppsGetGroupsListResponseDto(
  @SerializedName("count")
  private val count: Int,
  @SerializedName("count_installed")
  private val countInstalled: Int,
  @SerializedName("items")
  private val items: List<AppsGetGroupsListItemDto>,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    dest.writeInt(count)
    dest.writeInt(countInstalled)
    dest.writeInt(items.size)
    for (item in items) {
      item.writeToParcel(dest, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AppsGetGroupsListResponseDto> = object :
        Parcelable.Creator<AppsGetGroupsListResponseDto> {
      public override fun createFromParcel(parcel: Parcel): AppsGetGroupsListResponseDto {
        val count = parcel.readInt()
        val countInstalled = parcel.readInt()
        // This size, not count, decides how many entries are read; with count 50 and 2 items
        // written, exactly 2 records are rebuilt.
        val size = parcel.readInt()
        val items = ArrayList<AppsGetGroupsListItemDto>(size)
        var i = 0
        while (i != size) {
          items.add(AppsGetGroupsListItemDto.CREATOR.createFromParcel(parcel))
          i++
        }
        return AppsGetGroupsListResponseDto(count, countInstalled, items)
      }

      public override fun newArray(size: Int): Array<AppsGetGroupsListResponseDto?> =
          arrayOfNulls(size)
    }
  }
}
