/*
 * Holds an autologin delay and an optional silent token from the JSON response, and parcels them
 * as an int followed by a flag-guarded nested token. The token writes itself inline with its own
 * writeToParcel, and AuthSilentTokenDto.CREATOR must read it back from the same position.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthGetAutologinCredentialsResponseDto(
    @SerializedName("autologin_delay")
    val autologinDelay: Int,
    @SerializedName("token_info")
    val tokenInfo: AuthSilentTokenDto? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(autologinDelay)
    // presence flag, then the token itself
    if (tokenInfo == null) {
      // A flag of 0 means no token bytes follow, and the reader stops there with null.
      writeInt(0)
    } else {
      writeInt(1)
      // The token's fields follow the flag directly in the same parcel; for a delay of 5 with a
      // token, the parcel holds int 5, int 1, then the token's entries.
      tokenInfo.writeToParcel(this, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthGetAutologinCredentialsResponseDto> =
            object : Parcelable.Creator<AuthGetAutologinCredentialsResponseDto> {
      override
              fun createFromParcel(parcel: Parcel): AuthGetAutologinCredentialsResponseDto =
              with(parcel) {
        AuthGetAutologinCredentialsResponseDto(
          autologinDelay = readInt(), 
          tokenInfo = if (readInt() == 0) null else AuthSilentTokenDto.CREATOR.createFromParcel(this)
        )
      }

      override fun newArray(size: Int): Array<AuthGetAutologinCredentialsResponseDto?> =
              arrayOfNulls(size)
    }
  }
}
