/*
 * Carries five string values taken from JSON keys such as "session_id" and "prev_screen" and
 * passes them through a Parcel. writeToParcel writes them in declaration order and
 * createFromParcel reads them back in that order. Every field is a string, so a swap on one side
 * would not fail; it would quietly put one value into another field.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthGetAuthDataStatsDto(
    @SerializedName("session_id")
    private val sessionId: String,
    @SerializedName("flow_source")
    private val flowSource: String,
    @SerializedName("vkme_flow_type")
    private val vkmeFlowType: String,
    @SerializedName("type_carousel")
    private val typeCarousel: String,
    @SerializedName("prev_screen")
    private val prevScreen: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(sessionId)
    writeString(flowSource)
    writeString(vkmeFlowType)
    writeString(typeCarousel)
    writeString(prevScreen)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AuthGetAuthDataStatsDto> =
            object : Parcelable.Creator<AuthGetAuthDataStatsDto> {
      override fun createFromParcel(parcel: Parcel): AuthGetAuthDataStatsDto = with(parcel) {
        // Each readString()!! throws if its entry was written as null, so no field can come back
        // null.
        AuthGetAuthDataStatsDto(
          sessionId = readString()!!, 
          flowSource = readString()!!, 
          vkmeFlowType = readString()!!, 
          typeCarousel = readString()!!, 
          prevScreen = readString()!!
        )
      }

      // Gives an array of the requested size filled with nulls, as Parcelable.Creator requires for
      // typed arrays.
      override fun newArray(size: Int): Array<AuthGetAuthDataStatsDto?> = arrayOfNulls(size)
    }
  }
}
