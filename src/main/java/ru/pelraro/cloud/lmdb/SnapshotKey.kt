/*
 * Parcelable key made of an int id and a long timestamp, written and read in that order.
 */
package ru.pelraro.cloud.lmdb

import android.os.Parcel
import android.os.Parcelable

internal data class SnapshotKey(override val id: Int, override val ts: Long) :
    LmdbKey,
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(ts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SnapshotKey> {
        override fun createFromParcel(parcel: Parcel): SnapshotKey {
            return SnapshotKey(parcel)
        }

        override fun newArray(size: Int): Array<SnapshotKey?> {
            return arrayOfNulls(size)
        }
    }
}

internal fun Node.lmdbKey(): LmdbKey? {
    // Only files get a key, built from local id and modification time; other nodes give null.
    return if (isFile()) SnapshotKey(localId, fileInfo.mtime) else null
}
