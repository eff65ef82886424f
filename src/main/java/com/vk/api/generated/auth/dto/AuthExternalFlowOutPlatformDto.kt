/*
 * Lists the platform values MOBILE, WEB and WEB_MOBILE, which Gson maps from the same JSON
 * strings. Each value is parcelled by its constant name.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public enum class AuthExternalFlowOutPlatformDto(public val `value`: String) : Parcelable {
  @SerializedName("MOBILE")
  MOBILE("MOBILE"),
  @SerializedName("WEB")
  WEB("WEB"),
  @SerializedName("WEB_MOBILE")
  WEB_MOBILE("WEB_MOBILE");

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writes the constant's `name`, not `value`; for every constant here the two strings are
    // equal.
    parcel.writeString(name)
  }

  public companion object CREATOR : Parcelable.Creator<AuthExternalFlowOutPlatformDto> {
    /**
     * `valueOf` throws for a name that matches no constant, and `!!` throws for a null string.
     */
    override fun createFromParcel(parcel: Parcel): AuthExternalFlowOutPlatformDto = valueOf(parcel.readString()!!)

    override fun newArray(size: Int): Array<AuthExternalFlowOutPlatformDto?> = arrayOfNulls(size)
  }
}
