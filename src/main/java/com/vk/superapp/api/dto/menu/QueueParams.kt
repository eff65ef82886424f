/*
 * Carries the settings of one queue across Parcels: id, base URL, key, a timestamp, and flags for
 * SSE mode and reconnection. Because it is a data class, its equals, hashCode, toString and copy
 * are built from all six constructor properties.
 */
package com.vk.superapp.api.dto.menu

import android.os.Parcel
import android.os.Parcelable

data class QueueParams(
    private val queueId: String,
    private val baseUrl: String,
    private val key: String,
    private var timestamp: Long,
    private var isSseQueue: Boolean = false,
    private var isNeedReconnect: Boolean = true
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(queueId)
        dest.writeString(baseUrl)
        dest.writeString(key)
        dest.writeLong(timestamp)
        // The booleans are stored as the ints 1 or 0, and the creator reads any nonzero int back
        // as true.
        dest.writeInt(if (isSseQueue) 1 else 0)
        dest.writeInt(if (isNeedReconnect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QueueParams> {
            override fun createFromParcel(parcel: Parcel): QueueParams {
                // The three strings are read with !!, so a parcel holding null in any of the first
                // three positions throws here.
                return QueueParams(
                    queueId = parcel.readString()!!,
                    baseUrl = parcel.readString()!!,
                    key = parcel.readString()!!,
                    timestamp = parcel.readLong(),
                    isSseQueue = parcel.readInt() != 0,
                    isNeedReconnect = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<QueueParams?> {
                return arrayOfNulls(size)
            }
        }

        private val EMPTY = QueueParams("", "", "", 0L, isNeedReconnect = false)
	}
}
