/*
 * Holds a required super-app token and an optional redirect URL, filled by Gson, and parcels both
 * as strings in the order token, then URL. `equals` and `hashCode` compare both fields.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public class AuthExternalFlowOutResponseDto(
  @SerializedName("super_app_token") public val superAppToken: String,
  @SerializedName("redirect_url") private val redirectUrl: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthExternalFlowOutResponseDto) return false

    if (superAppToken != other.superAppToken) return false
    if (redirectUrl != other.redirectUrl) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // The token is non-null, so its hash is used directly. A null redirect URL contributes 0,
    // giving 31 * superAppToken.hashCode() in that case.
    result = 31 * result + superAppToken.hashCode()
    result = 31 * result + (redirectUrl?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "AuthExternalFlowOutResponseDto(superAppToken=$superAppToken, redirectUrl=$redirectUrl)"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The token is written as a plain string. `redirectUrl` may be null, which `writeString`
    // stores as a null string.
    parcel.writeString(superAppToken)
    parcel.writeString(redirectUrl)
  }

  public companion object CREATOR : Parcelable.Creator<AuthExternalFlowOutResponseDto> {
    override fun createFromParcel(parcel: Parcel): AuthExternalFlowOutResponseDto = com.vk.api.generated.auth.dto.AuthExternalFlowOutResponseDto(
        superAppToken = parcel.readString()!!,
        redirectUrl = parcel.readString()
    )

    override fun newArray(size: Int): Array<AuthExternalFlowOutResponseDto?> = arrayOfNulls(size)
  }
}
