/*
 * Pairs an integer tier with a non-null token string, taken from JSON by Gson and sent through a
 * `Parcel` as an int followed by a string, in that order on both sides.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public class AuthExchangeTokenDto(
  @SerializedName("tier") private val tier: Int,
  @SerializedName("token") private val token: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthExchangeTokenDto) return false

    if (tier != other.tier) return false
    if (token != other.token) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // With result starting at 0, the final hash is 31 * tier + token.hashCode(). For example, tier
    // = 2 gives 62 + token.hashCode().
    result = 31 * result + tier
    result = 31 * result + token.hashCode()
    return result
  }

  override fun toString(): String = "AuthExchangeTokenDto(tier=$tier, token=$token)"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(tier)
    parcel.writeString(token)
  }

  public companion object CREATOR : Parcelable.Creator<AuthExchangeTokenDto> {
    override fun createFromParcel(parcel: Parcel): AuthExchangeTokenDto = com.vk.api.generated.auth.dto.AuthExchangeTokenDto(
        tier = parcel.readInt(),
        token = parcel.readString()!!
    )

    override fun newArray(size: Int): Array<AuthExchangeTokenDto?> = arrayOfNulls(size)
  }
}
