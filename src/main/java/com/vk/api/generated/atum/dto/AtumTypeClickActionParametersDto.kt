/*
 * Wraps one stats object for a click-type parameter, filled by Gson from the "stats" key and sent
 * through a Parcel. It has the same single-field, inline layout as the action-type parameter, and
 * creating it from a Parcel only works if the reader consumes exactly the bytes that stats wrote.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AtumTypeClickActionParametersDto(
  @SerializedName("stats")
  private val stats: AtumAnyObjectDto,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AtumTypeClickActionParametersDto) return false
    if (stats != other.stats) return false
    return true
  }

  override fun hashCode(): Int = stats.hashCode()

  override fun toString(): String = "AtumTypeClickActionParametersDto(stats=$stats)"

  /**
   * No presence flag is written, since stats can never be null. A reader that expected one would
   * fall out of step.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    stats.writeToParcel(dest, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AtumTypeClickActionParametersDto> = object :
        Parcelable.Creator<AtumTypeClickActionParametersDto> {
      override fun createFromParcel(parcel: Parcel): AtumTypeClickActionParametersDto =
          AtumTypeClickActionParametersDto(
            stats = AtumAnyObjectDto.CREATOR.createFromParcel(parcel),
          )

      override fun newArray(size: Int): Array<AtumTypeClickActionParametersDto?> = arrayOfNulls(size)
    }
  }
}
