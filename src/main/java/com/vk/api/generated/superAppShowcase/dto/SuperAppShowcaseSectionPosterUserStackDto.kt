/*
 * Holds a section poster's text and a stack of image blocks, filled from JSON by Gson and parceled
 * for Android. writeToParcel writes the text, then the list size, then each block through
 * writeParcelable. createFromParcel reads these in the same order.
 */
package com.vk.api.generated.superAppShowcase.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetImageBlockDto

public data class SuperAppShowcaseSectionPosterUserStackDto(
  /**
   * Text
   */
  @SerializedName("text")
  private val text: String,
  /**
   * Images
   */
  @SerializedName("items")
  private val items: List<SuperAppUniversalWidgetImageBlockDto>,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(text)
    dest.writeInt(items.size)
    // Each block goes through writeParcelable, so its class name is stored with it for
    // readParcelable.
    items.forEach { dest.writeParcelable(it, flags) }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppShowcaseSectionPosterUserStackDto> =
        object : Parcelable.Creator<SuperAppShowcaseSectionPosterUserStackDto> {
      // readParcelable returns nullable elements, so the built list is cast to the declared
      // element type, and the annotation hides the unchecked-cast warning.
      @Suppress("UNCHECKED_CAST")
      override fun createFromParcel(parcel: Parcel): SuperAppShowcaseSectionPosterUserStackDto =
          SuperAppShowcaseSectionPosterUserStackDto(
        parcel.readString()!!,
        List(parcel.readInt()) {
          // With a count of 3, this lambda runs three times, each time reading one block in the
          // order it was written.
          parcel.readParcelable<SuperAppUniversalWidgetImageBlockDto>(
              SuperAppShowcaseSectionPosterUserStackDto::class.java.classLoader)
        } as List<SuperAppUniversalWidgetImageBlockDto>)

      override fun newArray(size: Int): Array<SuperAppShowcaseSectionPosterUserStackDto?> =
          arrayOfNulls(size)
    }
  }
}
