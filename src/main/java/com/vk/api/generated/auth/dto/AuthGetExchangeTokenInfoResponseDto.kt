/*
 * Holds a user profile, a notification counter and an optional tier from the JSON response. It
 * parcels them in that order: the profile's own entries, an int, then a flag-guarded int.
 * createFromParcel reads the same sequence, and UsersExchangeUserDto.CREATOR must use up exactly
 * the entries the profile wrote.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersExchangeUserDto

data class AuthGetExchangeTokenInfoResponseDto(
    @SerializedName("profile")
    private val profile: UsersExchangeUserDto,
    @SerializedName("notification_counter")
    private val notificationCounter: Int,
    @SerializedName("tier")
    private val tier: Int? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // The profile is written inline first, so all of its entries come before the counter.
    profile.writeToParcel(this, flags)
    writeInt(notificationCounter)
    // presence flag, then the value
    if (tier == null) {
      // A plain int cannot hold null, so a flag comes first: a tier of 3 is written as 1 then 3,
      // and a missing tier as a single 0.
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(tier)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthGetExchangeTokenInfoResponseDto> =
            object : Parcelable.Creator<AuthGetExchangeTokenInfoResponseDto> {
      override
              fun createFromParcel(parcel: Parcel): AuthGetExchangeTokenInfoResponseDto =
              with(parcel) {
        AuthGetExchangeTokenInfoResponseDto(
          profile = UsersExchangeUserDto.CREATOR.createFromParcel(this), 
          notificationCounter = readInt(), 
          tier = if (readInt() == 0) null else readInt()
        )
      }

      override fun newArray(size: Int): Array<AuthGetExchangeTokenInfoResponseDto?> =
              arrayOfNulls(size)
    }
  }
}
