/*
 * Carries an optional queue subscription info that Gson fills from the "queue" key, and moves it
 * through Android Parcels. writeToParcel and CREATOR.createFromParcel must handle the same
 * sequence: a presence flag, then the nested object's own fields.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class SuperAppGetSingleQueueResponseDto(
  @SerializedName("queue")
  private val queue: SuperAppQueueSubscriptionInfoDto? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.apply {
      // A null queue writes only 0. Otherwise it writes 1, then the nested object's data, which
      // createFromParcel hands to that type's CREATOR.
      queue?.let {
        writeInt(1)
        it.writeToParcel(dest, flags)
      } ?: writeInt(0)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<SuperAppGetSingleQueueResponseDto> =
        object : Parcelable.Creator<SuperAppGetSingleQueueResponseDto> {
      override fun createFromParcel(parcel: Parcel): SuperAppGetSingleQueueResponseDto =
          SuperAppGetSingleQueueResponseDto(
        queue = parcel.readInt().let { nullableResult ->
          if (nullableResult == 0) {
            null
          } else {
            SuperAppQueueSubscriptionInfoDto.CREATOR.createFromParcel(parcel)
          }
        }
      )

      override fun newArray(size: Int): Array<SuperAppGetSingleQueueResponseDto?> = arrayOfNulls(
          size)
    }
  }
}
