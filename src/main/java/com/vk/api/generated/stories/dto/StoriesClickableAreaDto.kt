/*
 * Holds one x and y integer pair for a story's clickable area, parsed from JSON and passed through
 * parcels as two bare ints with no presence flags.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class StoriesClickableAreaDto(
  @SerializedName("x")
  public val x: Int,
  @SerializedName("y")
  public val y: Int,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
    writeInt(x)
    writeInt(y)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StoriesClickableAreaDto> =
        object : Parcelable.Creator<StoriesClickableAreaDto> {
      override fun createFromParcel(parcel: Parcel): StoriesClickableAreaDto =
          StoriesClickableAreaDto(parcel.readInt(), parcel.readInt())

      override fun newArray(size: Int): Array<StoriesClickableAreaDto?> = arrayOfNulls(size)
    }
  }
}
