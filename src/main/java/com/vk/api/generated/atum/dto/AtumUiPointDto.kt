/*
 * Stores an x and y float pair that Gson parses from the "x" and "y" keys. It is parceled as two
 * raw floats, x first, and read back in the same order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AtumUiPointDto(
  @SerializedName("x")
  private val x: Float,
  @SerializedName("y")
  private val y: Float,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AtumUiPointDto) return false
    // compareTo gives a total order, so NaN equals NaN while -0.0f and 0.0f differ. This keeps
    // equals consistent with Float.hashCode, which also tells the two zeros apart.
    if (x.compareTo(other.x) != 0) return false
    if (y.compareTo(other.y) != 0) return false
    return true
  }

  override fun hashCode(): Int {
    var result = x.hashCode()
    result = 31 * result + y.hashCode()
    return result
  }

  override fun toString(): String = "AtumUiPointDto(x=$x, y=$y)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeFloat(x)
    dest.writeFloat(y)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AtumUiPointDto> = object : Parcelable.Creator<AtumUiPointDto>
        {
      override fun createFromParcel(parcel: Parcel): AtumUiPointDto = AtumUiPointDto(
        x = parcel.readFloat(),
        y = parcel.readFloat(),
      )

      override fun newArray(size: Int): Array<AtumUiPointDto?> = arrayOfNulls(size)
    }
  }
}
