/*
 * Carries one key and value string pair parsed from JSON by the Gson field names and passes it
 * through Android parcels, writing and reading key first, then value.
 */
package com.vk.api.generated.storage.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class StorageValueDto(
  @SerializedName("key")
  public val key: String,
  @SerializedName("value")
  public val `value`: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
    writeString(key)
    writeString(value)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StorageValueDto> =
        object : Parcelable.Creator<StorageValueDto> {
      override fun createFromParcel(parcel: Parcel): StorageValueDto =
          StorageValueDto(parcel.readString()!!, parcel.readString()!!)

      override fun newArray(size: Int): Array<StorageValueDto?> = arrayOfNulls(size)
    }
  }
}
