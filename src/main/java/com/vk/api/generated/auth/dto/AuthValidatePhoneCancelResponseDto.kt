/*
 * Holds the optional integer read from the JSON key "success" and carries it across Android
 * Parcels. Equality, hashing and toString all use that one value, and writeToParcel and
 * CancelResponseDtoCreator must keep the same layout: a presence flag, then the value.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthValidatePhoneCancelResponseDto(
  @SerializedName("success") private val success: Int? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthValidatePhoneCancelResponseDto) return false

    if (success != other.success) return false

    return true
  }

  override fun hashCode(): Int {
    var result = success?.hashCode() ?: 0
    return result
  }

  override fun toString(): String = "AuthValidatePhoneCancelResponseDto(" +
      "success=$success" +
      ")"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A leading 0 marks null and 1 marks a present value, because Parcel has no nullable int
    // write; the creator reads the flag first, so a stored success of 0 comes back as 0, not null.
    if (success == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)

      success.let { dest.writeInt(it) }
    }
  }

  class CancelResponseDtoCreator : Parcelable.Creator<AuthValidatePhoneCancelResponseDto> {
    override fun createFromParcel(parcel: Parcel) = AuthValidatePhoneCancelResponseDto(
      success = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun newArray(size: Int): Array<AuthValidatePhoneCancelResponseDto?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR = CancelResponseDtoCreator()
  }
}
