/*
 * Describes an image view by a remote URL, a local image string and an optional blend color, named
 * for JSON by Gson. The two strings go to the Parcel first, then a flag and the color. CREATOR
 * reads them back in that order.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class AtumImageViewPropsDto(
    @SerializedName("image_url")
    private val imageUrl: String? = null,
    @SerializedName("local_image")
    private val localImage: String? = null,
    @SerializedName("blend_color")
    private val blendColor: AtumStyledColorDto? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(imageUrl)
    dest.writeString(localImage)
    // The nested color cannot write a null itself, so a 0/1 flag comes before it. When the reader
    // sees 0 it reads no color data.
    blendColor.let {
      if (it == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        it.writeToParcel(dest, flags)
      }
    }
  }

  public companion object {
    @JvmField
    public final val CREATOR: Parcelable.Creator<AtumImageViewPropsDto> = object :
        Parcelable.Creator<AtumImageViewPropsDto> {
      override fun createFromParcel(parcel: Parcel): AtumImageViewPropsDto = AtumImageViewPropsDto(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else AtumStyledColorDto.CREATOR.createFromParcel(parcel)
      )

      override fun newArray(size: Int): Array<AtumImageViewPropsDto?> = arrayOfNulls(size)
    }
  }
}
