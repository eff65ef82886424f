/*
 * Wraps one string from the JSON key "super_app_token" and moves it through a Parcel as a single
 * string entry.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthGetContinuationForServiceResponseDto(
    @SerializedName("super_app_token")
    private val superAppToken: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // This is the only entry in the parcel, and createFromParcel reads it back as one string.
    writeString(superAppToken)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthGetContinuationForServiceResponseDto> =
            object : Parcelable.Creator<AuthGetContinuationForServiceResponseDto> {
      override
              fun createFromParcel(parcel: Parcel): AuthGetContinuationForServiceResponseDto =
              with(parcel) {
        // !! throws if the entry is null, since superAppToken is non-null.
        AuthGetContinuationForServiceResponseDto(superAppToken = readString()!!)
      }

      override fun newArray(size: Int): Array<AuthGetContinuationForServiceResponseDto?> =
              arrayOfNulls(size)
    }
  }
}
