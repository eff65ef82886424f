/*
 * Parcelable node key that pairs an id with a timestamp. The parcel constructor rebuilds a key by
 * reading the fields in the same order that writeToParcel writes them.
 */
package team.vk.cloud.files.api.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CloudNodeKey(
    override val id: CloudNodeId,
    val timestamp: Long,
) : CloudNode.Key {

    /**
     * Reads the id as an Int and then the timestamp as a Long; changing this order without
     * changing writeToParcel would shift the fields.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        timestamp = parcel.readLong(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<CloudNodeKey> {

        override fun createFromParcel(parcel: Parcel) = CloudNodeKey(parcel)

        override fun newArray(size: Int): Array<CloudNodeKey?> = arrayOfNulls(size)
    }
}
