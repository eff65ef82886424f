/*
 * Holds the failed-files summary and makes it Parcelable by hand. It writes name, count and size
 * in that order, and CREATOR reads them back in the same order.
 */
package ru.pelraro.cloud.largefileobserver.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TooLargeFailedFilesInfo(
    val firstFilename: String = "",
    val filesCount: Int,
    val sizeSum: Long,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstFilename)
        parcel.writeInt(filesCount)
        parcel.writeLong(sizeSum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TooLargeFailedFilesInfo> {
        override fun createFromParcel(parcel: Parcel): TooLargeFailedFilesInfo {
            return TooLargeFailedFilesInfo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<TooLargeFailedFilesInfo?> {
            return arrayOfNulls(size)
        }
    }
}
