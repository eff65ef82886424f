/*
 * Carries an optional list of button actions, named for JSON by Gson, and passes it through a
 * Parcel. The writer puts out a presence flag and, for a non-null list, its size and then each
 * action through writeParcelable. CREATOR reads that same layout back in order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

public data class AtumButtonPropsDto(
    @SerializedName("actions")
    private val actions: List<AtumAnyActionDto>? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    actions.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        // size first, then each action as a Parcelable
        dest.writeInt(it.size)
        for (item in it) {
          dest.writeParcelable(item, flags)
        }
      }
    }
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<AtumButtonPropsDto> = object :
        Parcelable.Creator<AtumButtonPropsDto> {
      override fun createFromParcel(parcel: Parcel): AtumButtonPropsDto = AtumButtonPropsDto(
        if (parcel.readInt() == 0) null else {
          val size = parcel.readInt()
          ArrayList<AtumAnyActionDto>(size).apply {
            for (i in 0 until size) {
              // The element's concrete type is resolved with this class's class loader. The !!
              // throws if an element reads back as null, which the writer does not produce for
              // this non-null element type.
              add(parcel.readParcelable<AtumAnyActionDto>(AtumButtonPropsDto::class.java.classLoader)!!)
            }
          }
        }
      )

      override fun newArray(size: Int): Array<AtumButtonPropsDto?> = arrayOfNulls(size)
    }
  }
}
