/*
 * Holds a name and value pair, written to a Parcel as two strings with the name first, and rebuilt
 * by the CREATOR reading them in that order.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VkidokStartRegistrationPolicyResourcesDto(
  @SerializedName("name")
  private val name: String,
  @SerializedName("value")
  private val `value`: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(value)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VkidokStartRegistrationPolicyResourcesDto> =
        object : Parcelable.Creator<VkidokStartRegistrationPolicyResourcesDto> {
      // The !! requires both strings to be non-null, which holds for anything written by
      // writeToParcel here.
      override fun createFromParcel(parcel: Parcel) =
          VkidokStartRegistrationPolicyResourcesDto(parcel.readString()!!, parcel.readString()!!)

      override fun newArray(size: Int): Array<VkidokStartRegistrationPolicyResourcesDto?> = arrayOfNulls(size)
    }
  }
}
