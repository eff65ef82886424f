/*
 * Carries a send-message widget's text, an optional payload and an optional confirmation flag,
 * read from JSON keys and copied through a Parcel in a fixed order. The strings go straight
 * through writeString, which also stores null. Only the Boolean needs its own presence flag.
 */
package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExploreWidgetsBaseSendMessageDto(
  @SerializedName("text")
  private val text: String,
  @SerializedName("payload")
  private val payload: String? = null,
  @SerializedName("show_confirmation")
  private val showConfirmation: Boolean? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(text)
    dest.writeString(payload)
    if (showConfirmation == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // A null Boolean writes a single 0. A value writes 1 and then 1 for true or 0 for false, so
      // false becomes 1, 0.
      dest.writeInt(if (showConfirmation) 1 else 0)
    }
  }

  companion object CREATOR : Parcelable.Creator<ExploreWidgetsBaseSendMessageDto> {
    override fun createFromParcel(parcel: Parcel): ExploreWidgetsBaseSendMessageDto = with(parcel) {
      ExploreWidgetsBaseSendMessageDto(
          text = readString()!!,
          payload = readString(),
          showConfirmation = if (readInt() == 0) null else readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<ExploreWidgetsBaseSendMessageDto?> = arrayOfNulls(size)
  }
}
