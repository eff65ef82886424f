/*
 * Date-range key for a gallery header, holding a lower and an upper bound. It is Parcelable:
 * writeToParcel writes the lower bound and then the upper, and the parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package ru.pelraro.cloud.lmdb

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.cloud.mediafile.model.DateHeader

/**
 * The lower bound also serves as the key's epoch seconds.
 */
data class DateHeaderKey(
    val dateLowerBound: Long,
    val dateUpperBound: Long
) : DateHeader.Key {

    override val epochSeconds: Long = dateLowerBound

    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateLowerBound)
        parcel.writeLong(dateUpperBound)
    }

    override fun toString(): String = "DateHeaderKey($dateLowerBound,$dateUpperBound)"

    /**
     * Typed to DateHeader.Key, so createFromParcel hands back the interface type and newArray
     * returns an array of nullable keys.
     */
    companion object CREATOR : Parcelable.Creator<DateHeader.Key> {
        override fun createFromParcel(parcel: Parcel): DateHeader.Key {
            return DateHeaderKey(parcel)
        }

        override fun newArray(size: Int): Array<DateHeader.Key?> {
            return arrayOfNulls(size)
        }
    }
}
