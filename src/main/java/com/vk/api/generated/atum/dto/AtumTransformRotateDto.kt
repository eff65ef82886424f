/*
 * Holds a rotation made of a vector point and an integer angle. Gson fills it from the "vector"
 * and "angle" keys, and it travels between Android components as a Parcelable. writeToParcel
 * writes the vector's fields first and then the angle, and CREATOR reads them back in that same
 * order, so the two must change together.
 */
package com.vk.api.generated.atum.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AtumTransformRotateDto(
  @SerializedName("vector")
  private val vector: AtumTransformPointDto,
  @SerializedName("angle")
  private val angle: Int,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AtumTransformRotateDto) return false
    if (vector != other.vector) return false
    if (angle != other.angle) return false
    return true
  }

  override fun hashCode(): Int {
    var result = vector.hashCode()
    // The vector hash is multiplied by 31 and the angle is added. For a vector hash of 5 and an
    // angle of 90 the result is 31*5+90 = 245.
    result = 31 * result + angle.hashCode()
    return result
  }

  override fun toString(): String = buildString {
    append("AtumTransformRotateDto")
    append('(')
    append("vector=")
    append(vector)
    append(", ")
    append("angle=")
    append(angle)
    append(')')
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The vector is written inline with no null marker because the field is non-null.
    // createFromParcel expects its data at exactly this spot, ahead of the angle.
    vector.writeToParcel(dest, flags)
    dest.writeInt(angle)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AtumTransformRotateDto> = object :
        Parcelable.Creator<AtumTransformRotateDto> {
      override fun createFromParcel(parcel: Parcel): AtumTransformRotateDto =
          AtumTransformRotateDto(
            vector = AtumTransformPointDto.CREATOR.createFromParcel(parcel),
            angle = parcel.readInt(),
          )

      override fun newArray(size: Int): Array<AtumTransformRotateDto?> = arrayOfNulls(size)
    }
  }
}
