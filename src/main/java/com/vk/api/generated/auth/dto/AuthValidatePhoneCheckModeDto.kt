/*
 * Lists the two check modes, which Gson maps from the JSON strings "0" and "1", each with its
 * matching int code.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class AuthValidatePhoneCheckModeDto(
  val code: Int,
) : Parcelable {
  @SerializedName("0") TYPE_0(0),

  @SerializedName("1") TYPE_1(1),
  ;

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writes the constant name rather than code, and CheckModeDtoCreator rebuilds it with valueOf,
    // which throws on a null or unknown name.
    dest.writeString(name)
  }

  class CheckModeDtoCreator : Parcelable.Creator<AuthValidatePhoneCheckModeDto> {
    override fun createFromParcel(parcel: Parcel) = AuthValidatePhoneCheckModeDto.valueOf(parcel.readString()!!)

    override fun newArray(size: Int): Array<AuthValidatePhoneCheckModeDto?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR = CheckModeDtoCreator()
  }
}
