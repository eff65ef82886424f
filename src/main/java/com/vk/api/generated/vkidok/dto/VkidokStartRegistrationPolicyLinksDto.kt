/*
 * Holds a link with two key strings and writes them to a Parcel as three strings in declaration
 * order, which the CREATOR reads back in that same order.
 */
package com.vk.api.generated.vkidok.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VkidokStartRegistrationPolicyLinksDto(
  @SerializedName("link")
  private val link: String,
  @SerializedName("pts_key")
  private val ptsKey: String,
  @SerializedName("stat_key")
  private val statKey: String,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(link)
    dest.writeString(ptsKey)
    dest.writeString(statKey)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VkidokStartRegistrationPolicyLinksDto> =
        object : Parcelable.Creator<VkidokStartRegistrationPolicyLinksDto> {
      // Each !! throws if the Parcel yields null, so all three strings must be present;
      // writeToParcel only ever writes non-null values.
      override fun createFromParcel(parcel: Parcel) =
          VkidokStartRegistrationPolicyLinksDto(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

      override fun newArray(size: Int): Array<VkidokStartRegistrationPolicyLinksDto?> = arrayOfNulls(size)
    }
  }
}
