/*
 * Wraps one stats object for an action-type parameter, filled by Gson from the "stats" key and
 * carried through a Parcel. The stats value is written inline by its own writeToParcel and read
 * back by AtumAnyObjectDto.CREATOR, so both sides depend on that type's layout.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AtumTypeActionActionParametersDto(
  @SerializedName("stats")
  private val stats: AtumAnyObjectDto,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AtumTypeActionActionParametersDto) return false
    if (stats != other.stats) return false
    return true
  }

  /**
   * Equality and hashing depend only on stats, so two instances with equal stats can stand in for
   * each other as map keys.
   */
  override fun hashCode(): Int = stats.hashCode()

  override fun toString(): String = "AtumTypeActionActionParametersDto(stats=$stats)"

  override fun writeToParcel(dest: Parcel, flags: Int) {
    stats.writeToParcel(dest, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AtumTypeActionActionParametersDto> = object :
        Parcelable.Creator<AtumTypeActionActionParametersDto> {
      override fun createFromParcel(parcel: Parcel): AtumTypeActionActionParametersDto =
          AtumTypeActionActionParametersDto(
            stats = AtumAnyObjectDto.CREATOR.createFromParcel(parcel),
          )

      override fun newArray(size: Int): Array<AtumTypeActionActionParametersDto?> = arrayOfNulls(size)
    }
  }
}
