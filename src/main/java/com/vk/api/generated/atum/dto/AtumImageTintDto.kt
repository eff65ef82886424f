/*
 * Lists nine tint choices. In JSON, Gson reads and writes each one as the digit string of its
 * value, so "2" maps to PRIMARY.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public enum class AtumImageTintDto(
    private val value: Int
) : Parcelable {
  @SerializedName("0")
  ACCENT(0),
  @SerializedName("1")
  ACCENT_THEMED(1),
  @SerializedName("2")
  PRIMARY(2),
  @SerializedName("3")
  SECONDARY(3),
  @SerializedName("4")
  TERTIARY(4),
  @SerializedName("5")
  CONTRAST(5),
  @SerializedName("6")
  POSITIVE(6),
  @SerializedName("7")
  WARNING(7),
  @SerializedName("8")
  NEGATIVE(8);

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The Parcel stores the constant's name, not its numeric value, so renaming a constant changes
    // what gets written.
    dest.writeString(name)
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<AtumImageTintDto> = object :
        Parcelable.Creator<AtumImageTintDto> {
      // valueOf throws IllegalArgumentException on an unknown name, and !! throws on a null
      // string.
      override fun createFromParcel(parcel: Parcel): AtumImageTintDto = valueOf(parcel.readString()!!)

      override fun newArray(size: Int): Array<AtumImageTintDto?> = arrayOfNulls(size)
    }
  }
}
