/*
 * Carries the status, sid, phone and optional mode of a phone check response and moves them
 * through Android Parcels. All four fields take part in equals, hashCode and toString, so two
 * responses match only when every field matches. writeToParcel and CheckResponseDtoCreator share
 * one fixed order: status, sid, phone, then a presence flag and mode.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthValidatePhoneCheckResponseDto(
  @SerializedName("status")
  val status: Int,
  @SerializedName("sid")
  val sid: String? = null,
  /**
   * Phone number
   */
  @SerializedName("phone")
  val phone: String? = null,
  @SerializedName("mode") private val mode: Int? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthValidatePhoneCheckResponseDto) return false

    if (status != other.status) return false
    if (sid != other.sid) return false
    if (phone != other.phone) return false
    if (mode != other.mode) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the fields with multiplier 31 and nulls counted as 0; for status 1 with all other
    // fields null the result is ((1*31+0)*31+0)*31+0 = 29791.
    var result = status.hashCode()
    result = 31 * result + (sid?.hashCode() ?: 0)
    result = 31 * result + (phone?.hashCode() ?: 0)
    result = 31 * result + (mode?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "AuthValidatePhoneCheckResponseDto(" +
      "status=$status, " +
      "sid=$sid, " +
      "phone=$phone, " +
      "mode=$mode" +
      ")"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(status)
    dest.writeString(sid)
    dest.writeString(phone)

    // mode is an Int?, so a 0/1 flag goes before it, while the strings above need no flag because
    // writeString accepts null.
    if (mode == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)

      mode.let { dest.writeInt(it) }
    }
  }

  class CheckResponseDtoCreator : Parcelable.Creator<AuthValidatePhoneCheckResponseDto> {
    override fun createFromParcel(parcel: Parcel) = AuthValidatePhoneCheckResponseDto(
      status = parcel.readInt(),
      sid = parcel.readString(),
      phone = parcel.readString(),
      mode = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun newArray(size: Int): Array<AuthValidatePhoneCheckResponseDto?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR = CheckResponseDtoCreator()
  }
}
