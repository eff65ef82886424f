/*
 * Wraps an optional AuthValidatePhoneCallresetInfoDto from the "callreset" JSON key and passes it
 * through Android Parcels. equals, hashCode and toString depend only on that nested object, and
 * writeToParcel and InfoResponseDtoCreator agree on a flag-then-object layout.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthValidatePhoneInfoResponseDto(
  @SerializedName("callreset") private val callreset: AuthValidatePhoneCallresetInfoDto? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthValidatePhoneInfoResponseDto) return false

    if (callreset != other.callreset) return false

    return true
  }

  override fun hashCode(): Int {
    var result = callreset?.hashCode() ?: 0
    return result
  }

  override fun toString(): String = "AuthValidatePhoneInfoResponseDto(" +
      "callreset=$callreset" +
      ")"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (callreset == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)

      // The nested object is written inline into the same parcel right after the flag, so the
      // creator reads it back with the nested CREATOR from that same parcel at that position.
      callreset.writeToParcel(dest, flags)
    }
  }

  class InfoResponseDtoCreator : Parcelable.Creator<AuthValidatePhoneInfoResponseDto> {
    override fun createFromParcel(parcel: Parcel) = AuthValidatePhoneInfoResponseDto(
      callreset = if (parcel.readInt() == 0) null else AuthValidatePhoneCallresetInfoDto.CREATOR.createFromParcel(parcel),
    )

    override fun newArray(size: Int): Array<AuthValidatePhoneInfoResponseDto?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR = InfoResponseDtoCreator()
  }
}
