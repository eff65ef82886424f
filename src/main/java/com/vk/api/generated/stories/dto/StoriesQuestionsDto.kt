/*
 * Holds two optional question counters, total and new, each parcelled as a 0 or 1 presence flag
 * followed by the int when present.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class StoriesQuestionsDto(
  @SerializedName("count")
  public val count: Int? = null,
  @SerializedName("new")
  public val new: Int? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
    // Example: count 5 and new null write 1, 5, 0, and reading them back gives count 5 and new
    // null.
    if (count == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(count)
    }
    if (new == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(new)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StoriesQuestionsDto> =
        object : Parcelable.Creator<StoriesQuestionsDto> {
      override fun createFromParcel(parcel: Parcel): StoriesQuestionsDto =
          StoriesQuestionsDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
          )

      override fun newArray(size: Int): Array<StoriesQuestionsDto?> = arrayOfNulls(size)
    }
  }
}
