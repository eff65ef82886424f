/*
 * Packs a date range into a divider key that can travel in a Parcel, with epochSeconds taken from
 * the lower bound. Writing and reading must keep the same order: lower bound first, then upper
 * bound.
 */
package ru.pelraro.cloud.lmdb

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.cloud.mediafile.model.Divider

data class KeyForDivider(
  val dateLowerBound: Long,
  val dateUpperBound: Long
) : Divider.Key, Parcelable {

  /**
   * Fixed when the key is built, so two keys with the same lower bound report the same
   * epochSeconds whatever their upper bounds.
   */
  override val epochSeconds: Long = dateLowerBound

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(dateLowerBound)
    parcel.writeLong(dateUpperBound)
  }

  /**
   * Reads the two Longs in the order writeToParcel wrote them.
   */
  constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong())

  companion object CREATOR : Parcelable.Creator<KeyForDivider> {
    override fun createFromParcel(parcel: Parcel): KeyForDivider {
      return KeyForDivider(parcel)
    }

    override fun newArray(size: Int): Array<KeyForDivider?> {
      return arrayOfNulls(size)
    }
  }
}
