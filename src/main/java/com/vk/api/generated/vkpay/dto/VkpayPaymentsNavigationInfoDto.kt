/*
 * Holds whether payments navigation is enabled plus an optional card digits string and type, and
 * round-trips them through a Parcel in declaration order.
 */
package com.vk.api.generated.vkpay.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class VkpayPaymentsNavigationInfoDto(
  @SerializedName("is_enabled")
  private val isEnabled: Boolean,
  @SerializedName("card_digits")
  private val cardDigits: String? = null,
  @SerializedName("type")
  private val type: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The flag goes as an int; on reading, any nonzero value counts as true.
    dest.writeInt(if (isEnabled) 1 else 0)
    // Null is allowed here, and readString returns it as null.
    dest.writeString(cardDigits)
    dest.writeString(type)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VkpayPaymentsNavigationInfoDto> =
        object : Parcelable.Creator<VkpayPaymentsNavigationInfoDto> {
      override fun createFromParcel(parcel: Parcel) =
          VkpayPaymentsNavigationInfoDto(parcel.readInt() != 0, parcel.readString(), parcel.readString())

      override fun newArray(size: Int): Array<VkpayPaymentsNavigationInfoDto?> = arrayOfNulls(size)
    }
  }
}
