/*
 * Identifies a node by an id and timestamp pair, and lets that pair pass through an Android Parcel
 * by writing the int and then the long.
 */
package team.vk.cloud.files.model

import android.os.Parcel
import android.os.Parcelable

internal data class CloudNodeKey(
    val id: Int,
    val timestamp: Long,
) : CloudNode.Key {
    /**
     * Reads the fields in the same order writeToParcel writes them; swapping either side would
     * misread the data.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readLong())

    override fun toString(): String {
        return "CloudNodeKey(" +
                "id=$id" +
                ", timestamp=$timestamp" +
                ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CloudNodeKey> {
        override fun createFromParcel(parcel: Parcel) = CloudNodeKey(parcel)
        override fun newArray(size: Int): Array<CloudNodeKey?> {
            return arrayOfNulls(size)
        }
    }
}
