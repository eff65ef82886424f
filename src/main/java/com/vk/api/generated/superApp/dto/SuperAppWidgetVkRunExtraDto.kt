/*
 * Carries the two texts of a VK Run widget extra block and writes them to a Parcel as two strings,
 * in constructor order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param mainText - Текст виджета. Обязательное поле.
 * @param buttonText - Текст кнопки. Обязательное поле.
 */
data class SuperAppWidgetVkRunExtraDto(
  @SerializedName("main_text")
  val mainText: String,
  @SerializedName("button_text")
  val buttonText: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(mainText)
    dest.writeString(buttonText)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SuperAppWidgetVkRunExtraDto> = object :
        Parcelable.Creator<SuperAppWidgetVkRunExtraDto> {
      // The non-null assertions throw NullPointerException if the Parcel holds a null string in
      // either slot. The read order must match writeToParcel.
      override fun createFromParcel(parcel: Parcel): SuperAppWidgetVkRunExtraDto =
          SuperAppWidgetVkRunExtraDto(
        parcel.readString()!!,
        parcel.readString()!!
      )

      override fun newArray(size: Int): Array<SuperAppWidgetVkRunExtraDto?> =
          arrayOfNulls(size)
    }
  }
}
