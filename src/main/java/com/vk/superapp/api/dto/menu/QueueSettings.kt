/*
 * Holds two queue flags: whether the queue has pending data, and whether an update came from the
 * queue. Each flag is parcelled as one byte, 1 or 0, and read back in the same order by the Parcel
 * constructor.
 */
package com.vk.superapp.api.dto.menu

import android.os.Parcel
import android.os.Parcelable

class QueueSettings(private var isQueueHasPendingData: Boolean, private val isUpdatedByQueue: Boolean) :
    Parcelable {

    /**
     * The first byte becomes isQueueHasPendingData and the second becomes isUpdatedByQueue,
     * matching writeToParcel. Any nonzero byte reads as true.
     */
    constructor(src: Parcel) : this(src.readByte() != 0.toByte(), src.readByte() != 0.toByte())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueueSettings) return false
        if (isQueueHasPendingData != other.isQueueHasPendingData) return false
        return isUpdatedByQueue == other.isUpdatedByQueue
    }

    /**
     * Example with pending data true and updated-by-queue false: 31*1231 + 1237 gives 39398.
     */
    override fun hashCode(): Int = 31 * isQueueHasPendingData.hashCode() + isUpdatedByQueue.hashCode()

    override fun toString(): String =
        "QueueSettings(isQueueHasPendingData=$isQueueHasPendingData, isUpdatedByQueue=$isUpdatedByQueue)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (isQueueHasPendingData) 1 else 0)
        dest.writeByte(if (isUpdatedByQueue) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueueSettings> = object : Parcelable.Creator<QueueSettings> {
            override fun createFromParcel(source: Parcel): QueueSettings = QueueSettings(source)
            override fun newArray(size: Int): Array<QueueSettings?> = arrayOfNulls(size)
        }
    }
}
