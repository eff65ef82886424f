/*
 * Describes table-wide style: a list of integer sizes and one style entry per column, filled by
 * Gson from JSON and carried through an Android Parcel. Both lists are non-null, so the parcel
 * stores each as a count followed by its elements, sizes first and then columns. createFromParcel
 * reads them back in that order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class SuperAppUniversalWidgetTypeTableRootStyleDto(
  @SerializedName("sizes")
  private val sizes: List<Int>,
  @SerializedName("columns")
  private val columns: List<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto>
) : Parcelable {
  override fun describeContents(): Int  = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
      // Example: sizes [40, 60] become 2, 40, 60. An empty list writes just 0.
      dest.writeInt(sizes.size)
      sizes.forEach {
          dest.writeInt(it)
      }
      dest.writeInt(columns.size)
      // Column entries are written inline with no presence markers, since the list's element type
      // is non-null.
      columns.forEach {
          it.writeToParcel(dest, flags)
      }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableRootStyleDto> = object
        : Parcelable.Creator<SuperAppUniversalWidgetTypeTableRootStyleDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeTableRootStyleDto {
          // The count read from the parcel drives each loop, and a zero count returns an empty
          // list without reading further.
          fun readSizes(size: Int): List<Int>{

          val list = ArrayList<Int>(size)
          var current = 0
          while(current != size){
              list.add(parcel.readInt())
              current++
          }
          return list
      }

      fun readColumns(size: Int): List<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto>{

          val list = ArrayList<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto>(size)
          var current = 0
          while(current != size){
              list.add(SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto.CREATOR.createFromParcel(parcel))
              current++
          }
          return list
      }

      return SuperAppUniversalWidgetTypeTableRootStyleDto(readSizes(parcel.readInt()),
              readColumns(parcel.readInt()))
          }

      override fun newArray(`size`: Int): Array<SuperAppUniversalWidgetTypeTableRootStyleDto?> =
          arrayOfNulls(size)
    }
  }
}
