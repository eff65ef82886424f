/*
 * Carries the optional fields of an auth-code creation response, filled by Gson through the
 * `@SerializedName` keys, and lets the object travel through an Android `Parcel`. `writeToParcel`
 * and `CREATOR.createFromParcel` must handle the fields in the same order: two strings, two
 * flagged integers, then one string. `equals` and `hashCode` use all five fields, so two copies
 * with the same values are equal and hash alike.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public class AuthCreateAuthCodeResponseDto(
  @SerializedName("auth_hash") private val authHash: String? = null,
  @SerializedName("auth_url") private val authUrl: String? = null,
  @SerializedName("expires_in") private val expiresIn: Int? = null,
  @SerializedName("polling_delay") private val pollingDelay: Int? = null,
  @SerializedName("faq_url") private val faqUrl: String? = null
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AuthCreateAuthCodeResponseDto) return false

    if (authHash != other.authHash) return false
    if (authUrl != other.authUrl) return false
    if (expiresIn != other.expiresIn) return false
    if (pollingDelay != other.pollingDelay) return false
    if (faqUrl != other.faqUrl) return false

    return true
  }

  override fun hashCode(): Int {
    var result = 0
    // Each null field adds 0 before the next multiply by 31, so an instance with every field null
    // hashes to 0.
    result = 31 * result + (authHash?.hashCode() ?: 0)
    result = 31 * result + (authUrl?.hashCode() ?: 0)
    result = 31 * result + (expiresIn?.hashCode() ?: 0)
    result = 31 * result + (pollingDelay?.hashCode() ?: 0)
    result = 31 * result + (faqUrl?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "AuthCreateAuthCodeResponseDto(authHash=$authHash, authUrl=$authUrl, expiresIn=$expiresIn, pollingDelay=$pollingDelay, faqUrl=$faqUrl)"

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Nullable strings need no presence flag, because `writeString` accepts null and `readString`
    // returns it.
    parcel.writeString(authHash)
    parcel.writeString(authUrl)
    // Nullable Ints are written as a presence flag and then the value. For example, expiresIn =
    // 600 writes 1 then 600, while null writes only 0, so the reader must check the flag before
    // reading a value.
    if (expiresIn == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(expiresIn)
    }
    if (pollingDelay == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(pollingDelay)
    }
    parcel.writeString(faqUrl)
  }

  public companion object CREATOR : Parcelable.Creator<AuthCreateAuthCodeResponseDto> {
    /**
     * Each nullable Int reads its flag first and reads the value only when the flag is not 0.
     * Changing the field order here without changing `writeToParcel` the same way would shift
     * every later read.
     */
    override fun createFromParcel(parcel: Parcel): AuthCreateAuthCodeResponseDto = com.vk.api.generated.auth.dto.AuthCreateAuthCodeResponseDto(
        authHash = parcel.readString(),
        authUrl = parcel.readString(),
        expiresIn = if (parcel.readInt() == 0) null else parcel.readInt(),
        pollingDelay = if (parcel.readInt() == 0) null else parcel.readInt(),
        faqUrl = parcel.readString()
    )

    /**
     * Returns an empty array of the requested size for Parcelable array support.
     */
    override fun newArray(size: Int): Array<AuthCreateAuthCodeResponseDto?> = arrayOfNulls(size)
  }
}
