/*
 * Holds an optional list of child views, named for JSON by Gson, and sends it through a Parcel. A
 * presence flag comes first; a non-null list then writes its size and each subview with
 * writeParcelable. CREATOR checks the flag, reads the size, and then reads that many subviews in
 * the same order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

public data class AtumContainerViewPropsDto(
    @SerializedName("subviews")
    private val subviews: List<AtumAnyViewDto>? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    subviews.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        // size first, then each subview as a Parcelable
        dest.writeInt(it.size)
        for (item in it) {
          dest.writeParcelable(item, flags)
        }
      }
    }
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<AtumContainerViewPropsDto> = object :
        Parcelable.Creator<AtumContainerViewPropsDto> {
      override fun createFromParcel(parcel: Parcel): AtumContainerViewPropsDto =
          AtumContainerViewPropsDto(
        if (parcel.readInt() == 0) null else {
          val size = parcel.readInt()
          // The list is presized with the count that was read. For example, a size of 3 reads
          // three subviews in a row, and a flag of 0 reads no size at all.
          ArrayList<AtumAnyViewDto>(size).apply {
            for (i in 0 until size) {
              // Each subview's concrete class is resolved through this class's class loader. The
              // !! turns a null result into an exception.
              add(parcel.readParcelable<AtumAnyViewDto>(AtumContainerViewPropsDto::class.java.classLoader)!!)
            }
          }
        }
      )

      override fun newArray(size: Int): Array<AtumContainerViewPropsDto?> = arrayOfNulls(size)
    }
  }
}
