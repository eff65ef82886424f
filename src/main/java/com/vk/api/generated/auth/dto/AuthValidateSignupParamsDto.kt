/*
 * Carries sign-up limits, an optional minimum password length and a birth date upper bound kept as
 * a raw string, and moves them through Android Parcels. Both fields feed equals, hashCode and
 * toString. writeToParcel and SignupParamsDtoCreator share the order: a presence flag, the length
 * if present, then the date string.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthValidateSignupParamsDto(
  /**
   * Minimum password length
   */
  @SerializedName("password_min_length")
  val passwordMinLength: Int? = null,
  /**
   * Max date of birth date
   */
  @SerializedName("birth_date_max") private val birthDateMax: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthValidateSignupParamsDto) return false

    if (passwordMinLength != other.passwordMinLength) return false
    if (birthDateMax != other.birthDateMax) return false

    return true
  }

  override fun hashCode(): Int {
    var result = passwordMinLength?.hashCode() ?: 0
    result = 31 * result + (birthDateMax?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "AuthValidateSignupParamsDto(" +
      "passwordMinLength=$passwordMinLength, " +
      "birthDateMax=$birthDateMax" +
      ")"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Only the Int? needs a 0/1 flag; for passwordMinLength 8 the parcel holds 1, 8, then
    // birthDateMax, while for null it holds 0 then birthDateMax, and the creator's conditional
    // second readInt keeps the positions aligned.
    if (passwordMinLength == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)

      passwordMinLength.let { dest.writeInt(it) }
    }
    dest.writeString(birthDateMax)
  }

  class SignupParamsDtoCreator : Parcelable.Creator<AuthValidateSignupParamsDto> {
    override fun createFromParcel(parcel: Parcel) = AuthValidateSignupParamsDto(
      passwordMinLength = if (parcel.readInt() == 0) null else parcel.readInt(),
      birthDateMax = parcel.readString(),
    )

    override fun newArray(size: Int): Array<AuthValidateSignupParamsDto?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR = SignupParamsDtoCreator()
  }
}
