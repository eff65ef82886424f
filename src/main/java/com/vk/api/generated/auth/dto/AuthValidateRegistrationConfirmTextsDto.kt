/*
 * Holds an optional title and subtitle text read from the JSON keys "title" and "subtitle" and
 * copies them through Android Parcels.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthValidateRegistrationConfirmTextsDto(
  @SerializedName("title")
  val title: String? = null,
  @SerializedName("subtitle") val subtitle: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthValidateRegistrationConfirmTextsDto) return false

    if (title != other.title) return false
    if (subtitle != other.subtitle) return false

    return true
  }

  /**
   * Folds title then subtitle with multiplier 31, null counting as 0; with both null the hash is
   * 31*0+0 = 0.
   */
  override fun hashCode(): Int {
    var result = title?.hashCode() ?: 0
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "AuthValidateRegistrationConfirmTextsDto(" +
      "title=$title, " +
      "subtitle=$subtitle" +
      ")"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Both strings go without presence flags because writeString and readString carry null
    // themselves; ConfirmTextsDtoCreator reads title before subtitle, so swapping these writes
    // would swap the texts.
    dest.writeString(title)
    dest.writeString(subtitle)
  }

  class ConfirmTextsDtoCreator : Parcelable.Creator<AuthValidateRegistrationConfirmTextsDto> {
    override fun createFromParcel(parcel: Parcel) = AuthValidateRegistrationConfirmTextsDto(
      title = parcel.readString(),
      subtitle = parcel.readString(),
    )

    override fun newArray(size: Int): Array<AuthValidateRegistrationConfirmTextsDto?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR = ConfirmTextsDtoCreator()
  }
}
