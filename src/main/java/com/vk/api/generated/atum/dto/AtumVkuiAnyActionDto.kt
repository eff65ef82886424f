/*
 * Wraps one optional action that Gson fills from the "action" key and that can travel in a Parcel.
 * The action goes through writeParcelable and readParcelable, which record its class name and
 * write or return null for an absent value. So, unlike the flagged fields of the API request
 * parameters, no separate presence int is written.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AtumVkuiAnyActionDto(
  @SerializedName("action")
  private val action: AtumAnyActionDto? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AtumVkuiAnyActionDto) return false
    if (action != other.action) return false
    return true
  }

  override fun hashCode(): Int = action?.hashCode() ?: 0

  override fun toString(): String = "AtumVkuiAnyActionDto(action=$action)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(action, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AtumVkuiAnyActionDto> = object :
        Parcelable.Creator<AtumVkuiAnyActionDto> {
      override fun createFromParcel(parcel: Parcel): AtumVkuiAnyActionDto = AtumVkuiAnyActionDto(
        action = parcel.readParcelable<AtumAnyActionDto>(AtumVkuiAnyActionDto::class.java.classLoader),
      )

      override fun newArray(size: Int): Array<AtumVkuiAnyActionDto?> = arrayOfNulls(size)
    }
  }
}
