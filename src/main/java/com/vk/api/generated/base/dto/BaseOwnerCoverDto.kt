/*
 * Describes an owner's cover: a required enabled flag, plus optional images, crop params, original
 * image and photo id. writeToParcel writes enabled first, then each optional field as a 0/1
 * presence marker followed by its data. Nested objects serialize themselves through their own
 * writeToParcel. createFromParcel mirrors that sequence, reading each nested object through that
 * type's CREATOR. A field moved, added or removed on one side must be matched on the other, or
 * every later read is shifted.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param enabled - enabled
 * @param photoId - ID of the photo
 */
public data class BaseOwnerCoverDto(
  @SerializedName("enabled")
  private val enabled: BaseBoolIntDto,
  @SerializedName("images")
  private val images: List<BaseImageDto>? = null,
  @SerializedName("crop_params")
  private val cropParams: BaseOwnerCoverCropParamsDto? = null,
  @SerializedName("original_image")
  private val originalImage: BaseImageDto? = null,
  @SerializedName("photo_id")
  private val photoId: Int? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The enabled field is non-null, so it gets no presence marker, and the reader starts directly
    // with BaseBoolIntDto.CREATOR.
    enabled.writeToParcel(dest, flags)
    if (images == null) {
      dest.writeInt(0)
    } else {
      // presence marker, then element count, then each element
      dest.writeInt(1)
      dest.writeInt(images.size)
      for (image in images) {
        image.writeToParcel(dest, flags)
      }
    }

    if (cropParams == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The nested crop params write their own four flag/value pairs right after this marker.
      cropParams.writeToParcel(dest, flags)
    }

    if (originalImage == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      originalImage.writeToParcel(dest, flags)
    }

    if (photoId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(photoId)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<BaseOwnerCoverDto> = object :
        Parcelable.Creator<BaseOwnerCoverDto> {
      // Reads must follow writeToParcel's order exactly, because the parcel carries no field
      // names.
      override fun createFromParcel(parcel: Parcel): BaseOwnerCoverDto = BaseOwnerCoverDto(
        enabled = BaseBoolIntDto.CREATOR.createFromParcel(parcel),
        images = if (parcel.readInt() == 0) {
          null
        } else {
          // The count sizes the list up front. For example, two images arrive as 1, 2, image,
          // image. An empty list arrives as 1, 0 and is rebuilt as an empty list, which stays
          // distinct from null (a single 0).
          val size = parcel.readInt()
          val list = ArrayList<BaseImageDto>(size)
          for (i in 0 until size) {
            list.add(BaseImageDto.CREATOR.createFromParcel(parcel))
          }
          list
        },
        cropParams = if (parcel.readInt() == 0) null
            else BaseOwnerCoverCropParamsDto.CREATOR.createFromParcel(parcel),
        originalImage = if (parcel.readInt() == 0) null
            else BaseImageDto.CREATOR.createFromParcel(parcel),
        photoId = if (parcel.readInt() == 0) null else parcel.readInt(),
      )

      override fun newArray(size: Int): Array<BaseOwnerCoverDto?> = arrayOfNulls(size)
    }
  }
}
