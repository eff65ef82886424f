/*
 * Identifies a media file by node id plus epoch seconds as a parcelable key. Equality and hashing
 * cover both fields, while snapshotId depends only on the node id. The parcel carries the node id
 * as its uuid string followed by the epoch, and the parcel constructor reads them in that same
 * order.
 */
package team.vk.cloud.duplicates.impl.internal.data.models

import android.os.Parcel
import android.os.Parcelable

import ru.pelraro.cloud.mediafile.model.MediaFile.Key
import ru.pelraro.cloud.mediafile.model.NodeId

internal class FileKey(
    private val nodeId: NodeId,
    override val epochSeconds: Long,
) : Key {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileKey) return false

        if (nodeId != other.nodeId) return false
        if (epochSeconds != other.epochSeconds) return false

        return true
    }

    /**
     * Keys for the same node with different epochs are unequal, yet they share this value.
     */
    override val snapshotId: Int
        get() = nodeId.hashCode()

    override fun hashCode(): Int {
        var result = nodeId.hashCode()
        // Standard 31-multiplier mix: for a node hash of 2 and an epoch of 5, the result is 31*2+5
        // = 67.
        result = 31 * result + epochSeconds.hashCode()

        return result
    }

    override fun toString(): String = "FileKey($nodeId,$epochSeconds)"

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(nodeId.uuidString)
        parcel.writeLong(epochSeconds)
    }

    // A missing node id falls back to the empty one.
    constructor(parcel: Parcel) : this(
        parcel.readString()?.let { NodeId(it) } ?: NodeId.empty(),
        parcel.readLong(),
    )

    private class FileKeyCreator : Parcelable.Creator<FileKey> {
        override fun createFromParcel(parcel: Parcel): FileKey = FileKey(parcel)

        override fun newArray(size: Int): Array<out FileKey?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileKey> = FileKeyCreator()
    }
}
