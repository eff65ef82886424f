/*
 * Holds the result of a multi-credential response: a list of successful indexed tokens, a list of
 * indexed errors, and an optional list of indexed access tokens, each under its own JSON key.
 * writeToParcel writes each list as a count followed by its elements, and the optional list also
 * gets a presence flag in front. createFromParcel follows exactly that order and hands each
 * element to its type's CREATOR. Changing the order on one side alone would shift every later
 * read.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AuthGetCredentialsForServiceMultiResponseDto(
    @SerializedName("success")
    val success: List<AuthSilentTokenIndexedDto>,
    @SerializedName("errors")
    val errors: List<AuthSilentTokenIndexedErrorDto>,
    @SerializedName("access_tokens")
    private val accessTokens: List<AuthAccessTokenIndexedDto>? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // The count tells the reader how many records to pull; two successes are written as int 2
    // followed by two token records.
    writeInt(success.size)
    for (item in success) {
      item.writeToParcel(this, flags)
    }
    writeInt(errors.size)
    for (item in errors) {
      item.writeToParcel(this, flags)
    }
    // presence flag, then size and elements
    if (accessTokens == null) {
      // A null list writes only this 0 with no size, while an empty list writes 1 then 0, so a
      // round trip keeps the two apart.
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(accessTokens.size)
      for (item in accessTokens) {
        item.writeToParcel(this, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthGetCredentialsForServiceMultiResponseDto> =
            object : Parcelable.Creator<AuthGetCredentialsForServiceMultiResponseDto> {
      override
              fun createFromParcel(parcel: Parcel): AuthGetCredentialsForServiceMultiResponseDto =
              with(parcel) {
        val successSize = readInt()
        // The list is sized to the count read, and a count of 0 skips the loop and leaves an empty
        // list.
        val success = ArrayList<AuthSilentTokenIndexedDto>(successSize)
        for (index in 0 until successSize) {
          success.add(AuthSilentTokenIndexedDto.CREATOR.createFromParcel(this))
        }
        val errorsSize = readInt()
        val errors = ArrayList<AuthSilentTokenIndexedErrorDto>(errorsSize)
        for (index in 0 until errorsSize) {
          errors.add(AuthSilentTokenIndexedErrorDto.CREATOR.createFromParcel(this))
        }
        val accessTokens: ArrayList<AuthAccessTokenIndexedDto>?
        if (readInt() == 0) {
          accessTokens = null
        } else {
          val accessTokensSize = readInt()
          accessTokens = ArrayList(accessTokensSize)
          for (index in 0 until accessTokensSize) {
            accessTokens.add(AuthAccessTokenIndexedDto.CREATOR.createFromParcel(this))
          }
        }
        // The filled ArrayLists are passed in where the constructor takes List parameters.
        AuthGetCredentialsForServiceMultiResponseDto(
          success = success,
          errors = errors,
          accessTokens = accessTokens
        )
      }

      override
              fun newArray(size: Int): Array<AuthGetCredentialsForServiceMultiResponseDto?> =
              arrayOfNulls(size)
    }
  }
}
