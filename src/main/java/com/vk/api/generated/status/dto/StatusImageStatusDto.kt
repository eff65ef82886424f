/*
 * Holds a status record (id, name, images, optional tags) that Gson maps from JSON, and turns it
 * into an Android Parcel and back. writeToParcel and the nested creator must agree on field order:
 * id, name, image count with each image's own parcel form, then the tag list. The companion
 * CREATOR exposes that creator under the static name the Parcelable contract looks up.
 */
package com.vk.api.generated.status.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * @param [id] — ID статуса
 * @param [name] — Название статуса
 * @param [images] — Изображения статуса
 * @param [tags] — Теги статуса
 */
public data class StatusImageStatusDto(
  @SerializedName("id")
  public val id: Int,
  @SerializedName("name")
  public val name: String,
  @SerializedName("images")
  public val images: List<BaseImageDto>,
  @SerializedName("tags")
  public val tags: List<String>? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(name)
    // Size first, then each image without a null marker
    dest.writeInt(images.size)
    // Reading relies on each BaseImageDto consuming exactly what its own writeToParcel produced,
    // or every later field shifts.
    images.forEach { it.writeToParcel(dest, flags) }
    // writeStringList accepts a null tags list, and createStringArrayList reads that back as null,
    // so null and empty stay distinct.
    dest.writeStringList(tags)
  }

  public class StatusImageStatusDtoCreator : Parcelable.Creator<StatusImageStatusDto> {
    override fun createFromParcel(parcel: Parcel): StatusImageStatusDto = StatusImageStatusDto(
      id = parcel.readInt(),
      name = parcel.readString()!!,
      images = parcel.readInt().let { size ->
        ArrayList<BaseImageDto>(size).apply {
          repeat(size) { add(BaseImageDto.CREATOR.createFromParcel(parcel)) }
        }
      },
      tags = parcel.createStringArrayList()
    )

    override fun newArray(size: Int): Array<StatusImageStatusDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StatusImageStatusDto> = StatusImageStatusDtoCreator()
  }
}
