/*
 * Holds one optional research event with a numeric source id and a string item id, and parcels the
 * number behind a presence flag.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class StoriesMediascopeResearchEventDto(
  @SerializedName("source_id")
  public val sourceId: Int? = null,
  @SerializedName("item_id")
  public val itemId: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
    // A null sourceId is written as a single 0. A value such as 42 becomes 1, then 42.
    if (sourceId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(sourceId)
    }
    // writeString encodes null itself, so itemId needs no flag.
    writeString(itemId)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StoriesMediascopeResearchEventDto> =
        object : Parcelable.Creator<StoriesMediascopeResearchEventDto> {
      override fun createFromParcel(parcel: Parcel): StoriesMediascopeResearchEventDto =
          StoriesMediascopeResearchEventDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
          )

      override fun newArray(size: Int): Array<StoriesMediascopeResearchEventDto?> =
          arrayOfNulls(size)
    }
  }
}
