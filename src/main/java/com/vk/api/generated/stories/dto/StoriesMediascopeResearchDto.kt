/*
 * Holds optional lists of research URLs and events, both null by default, and parcels them so that
 * a null list and an empty list stay distinct after reading back.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class StoriesMediascopeResearchDto(
  @SerializedName("urls")
  public val urls: List<String>? = null,
  @SerializedName("events")
  public val events: List<StoriesMediascopeResearchEventDto>? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
    // The string-list helpers carry their own null handling, so no flag is written for urls.
    writeStringList(urls)
    // A null events list is written as 0. Otherwise 1, the count and each item follow: an empty
    // list gives 1, 0, and one event gives 1, 1, then that event's bytes.
    if (events == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(events.size)
      events.forEach { it.writeToParcel(dest, flags) }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StoriesMediascopeResearchDto> =
        object : Parcelable.Creator<StoriesMediascopeResearchDto> {
      override fun createFromParcel(parcel: Parcel): StoriesMediascopeResearchDto {
        val urls = parcel.createStringArrayList()
        val events: ArrayList<StoriesMediascopeResearchEventDto>?
        if (parcel.readInt() == 0) {
          events = null
        } else {
          val size = parcel.readInt()
          events = ArrayList(size)
          for (index in 0 until size) {
            events.add(StoriesMediascopeResearchEventDto.CREATOR.createFromParcel(parcel))
          }
        }
        return StoriesMediascopeResearchDto(urls, events)
      }

      override fun newArray(size: Int): Array<StoriesMediascopeResearchDto?> = arrayOfNulls(size)
    }
  }
}
