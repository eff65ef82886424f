/*
 * Describes a tab collection whose type, count and image list may each be absent, and parcels it
 * with explicit null handling. collectionType goes through writeString, which can carry null by
 * itself, while count and images each get a leading 0/1 presence flag. createFromParcel reads the
 * flags and values in that same order.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

public data class GroupsTabCollectionDto(
  @SerializedName("collection_type")
  private val collectionType: String? = null,
  @SerializedName("count")
  private val count: Int? = null,
  @SerializedName("images")
  private val images: List<BaseImageDto>? = null
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(collectionType)
    // Optional values are preceded by a presence flag
    if (count == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(count)
    }
    if (images == null) {
      dest.writeInt(0)
      return
    }
    dest.writeInt(1)
    dest.writeInt(images.size)
    for (image in images) {
      image.writeToParcel(dest, flags)
    }
  }

  public class Creator : Parcelable.Creator<GroupsTabCollectionDto> {
    public override fun createFromParcel(parcel: Parcel): GroupsTabCollectionDto {
      val collectionType = parcel.readString()
      // The flag is read first, and the second readInt runs only when the flag is non-zero.
      val count = if (parcel.readInt() == 0) null else parcel.readInt()
      var images: ArrayList<BaseImageDto>? = null
      // A null list and an empty list stay distinct: null writes 0, while empty writes 1 and then
      // size 0, and each reads back as it was written.
      if (parcel.readInt() != 0) {
        val size = parcel.readInt()
        images = ArrayList(size)
        for (i in 0 until size) {
          images.add(BaseImageDto.CREATOR.createFromParcel(parcel))
        }
      }
      return GroupsTabCollectionDto(collectionType, count, images)
    }

    public override fun newArray(size: Int): Array<GroupsTabCollectionDto?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GroupsTabCollectionDto> = Creator()
  }
}
