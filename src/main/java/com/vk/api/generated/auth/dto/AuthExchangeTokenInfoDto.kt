/*
 * Holds the result of a token exchange: a required notification counter plus an optional profile,
 * tier and error, taken from JSON by Gson. `writeToParcel` writes the counter directly and each
 * optional field behind a 0/1 flag. `createFromParcel` consumes the data in exactly that order.
 * The nested profile and error objects are written inline through their own `writeToParcel`, so
 * the parcel layout also depends on those classes reading back what they write.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseErrorDto
import com.vk.api.generated.users.dto.UsersExchangeUserDto

public class AuthExchangeTokenInfoDto(
  @SerializedName("notification_counter") public val notificationCounter: Int,
  @SerializedName("profile") public val profile: UsersExchangeUserDto? = null,
  @SerializedName("tier") private val tier: Int? = null,
  @SerializedName("error") private val error: BaseErrorDto? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthExchangeTokenInfoDto) return false

    if (notificationCounter != other.notificationCounter) return false
    if (profile != other.profile) return false
    if (tier != other.tier) return false
    if (error != other.error) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + notificationCounter
    result = 31 * result + (profile?.hashCode() ?: 0)
    result = 31 * result + (tier?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "AuthExchangeTokenInfoDto(notificationCounter=$notificationCounter, profile=$profile, tier=$tier, error=$error)"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The counter is a non-null Int, so it is written without a presence flag.
    parcel.writeInt(notificationCounter)
    // A flag of 0 means no profile bytes follow. A flag of 1 means the profile's own fields follow
    // directly in this parcel.
    if (profile == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      profile.writeToParcel(parcel, flags)
    }
    if (tier == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(tier)
    }
    if (error == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The error is written last, so its data ends this object's section of the parcel.
      error.writeToParcel(parcel, flags)
    }
  }

  public companion object CREATOR : Parcelable.Creator<AuthExchangeTokenInfoDto> {
    override fun createFromParcel(parcel: Parcel): AuthExchangeTokenInfoDto = com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto(
        notificationCounter = parcel.readInt(),
        profile = if (parcel.readInt() == 0) null else UsersExchangeUserDto.CREATOR.createFromParcel(parcel),
        tier = if (parcel.readInt() == 0) null else parcel.readInt(),
        error = if (parcel.readInt() == 0) null else BaseErrorDto.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<AuthExchangeTokenInfoDto?> = arrayOfNulls(size)
  }
}
