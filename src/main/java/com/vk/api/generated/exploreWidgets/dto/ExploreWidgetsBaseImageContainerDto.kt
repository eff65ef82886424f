/*
 * Holds an image widget container whose fields Gson fills from the JSON keys in the SerializedName
 * annotations, and copies it through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * must visit the fields in the same order: type first, then objectId, action, items and style.
 * Each nullable field is preceded by an int flag, where 0 means null and 1 means a value follows.
 */
package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.exploreStyles.dto.ExploreStylesStyleBaseImageDto

data class ExploreWidgetsBaseImageContainerDto(
    @SerializedName("type")
    private val type: ExploreWidgetsBaseImageTypeDto,
    @SerializedName("object_id")
    val objectId: Int? = null,
    @SerializedName("action")
    private val action: ExploreWidgetsBaseActionDto? = null,
    @SerializedName("items")
    val items: List<BaseImageDto>? = null,
    @SerializedName("style")
    private val style: ExploreStylesStyleBaseImageDto? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * If the write order changes without the same change in createFromParcel, every later field is
   * read from the wrong position.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    type.writeToParcel(dest, flags)
    if (objectId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(objectId)
    }
    if (action == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      action.writeToParcel(dest, flags)
    }
    if (items == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The count comes before the elements so that the reader knows how many to read. For
      // example, two images write 1, 2 and then both images. An empty list writes 1, 0 and reads
      // back as an empty list, not as null.
      dest.writeInt(items.size)
      for (item in items) {
        item.writeToParcel(dest, flags)
      }
    }
    if (style == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      style.writeToParcel(dest, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<ExploreWidgetsBaseImageContainerDto> {
    override fun createFromParcel(parcel: Parcel): ExploreWidgetsBaseImageContainerDto = with(parcel) {
      ExploreWidgetsBaseImageContainerDto(
          type = ExploreWidgetsBaseImageTypeDto.CREATOR.createFromParcel(parcel),
          objectId = if (readInt() == 0) null else readInt(),
          action = if (readInt() == 0) null else ExploreWidgetsBaseActionDto.CREATOR.createFromParcel(parcel),
          items = if (readInt() == 0) null else {
            val size = readInt()
            // The list is created with the stored count as its capacity, then filled in the order
            // the images were written.
            ArrayList<BaseImageDto>(size).apply {
              repeat(size) {
                add(BaseImageDto.CREATOR.createFromParcel(parcel))
              }
            }
          },
          style = if (readInt() == 0) null else ExploreStylesStyleBaseImageDto.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<ExploreWidgetsBaseImageContainerDto?> = arrayOfNulls(size)
  }
}
