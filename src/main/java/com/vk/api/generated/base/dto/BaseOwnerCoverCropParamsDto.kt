/*
 * Holds four optional integer crop values that Gson fills from the JSON keys x, y, width and
 * height, and passes them between Android components as a Parcelable. writeToParcel writes each
 * field in a fixed order as a presence flag followed by the value, and CREATOR.createFromParcel
 * reads them back in that same order, so the two must always change together.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param x - x
 * @param y - y
 * @param width - width
 * @param height - height
 */
public data class BaseOwnerCoverCropParamsDto(
  @SerializedName("x")
  private val x: Int? = null,
  @SerializedName("y")
  private val y: Int? = null,
  @SerializedName("width")
  private val width: Int? = null,
  @SerializedName("height")
  private val height: Int? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A null field writes only the flag 0, while a set field writes 1 and then the value; for
    // example, x = 5 writes 1, 5.
    if (x == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(x)
    }

    if (y == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(y)
    }

    if (width == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(width)
    }

    if (height == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(height)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<BaseOwnerCoverCropParamsDto> = object :
        Parcelable.Creator<BaseOwnerCoverCropParamsDto> {
      // Kotlin evaluates named arguments in the order they are written, so each flag is read just
      // before its value, in the same order writeToParcel wrote them.
      override fun createFromParcel(parcel: Parcel): BaseOwnerCoverCropParamsDto =
          BaseOwnerCoverCropParamsDto(
        x = if (parcel.readInt() == 0) null else parcel.readInt(),
        y = if (parcel.readInt() == 0) null else parcel.readInt(),
        width = if (parcel.readInt() == 0) null else parcel.readInt(),
        height = if (parcel.readInt() == 0) null else parcel.readInt(),
      )

      // Returns an array of the requested size filled with nulls, as Parcelable.Creator requires.
      override fun newArray(size: Int): Array<BaseOwnerCoverCropParamsDto?> = arrayOfNulls(size)
    }
  }
}
