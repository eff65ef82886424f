/*
 * Implements PublicFile.Key as a node id plus an epoch-seconds value, with equality over both
 * fields and Parcelable support. writeToParcel writes the node's uuidString and then the long, and
 * the Parcel constructor reads them back in that same order, so the two must change together.
 */
package team.vk.cloud.albums.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.cloud.mediafile.model.NodeId
import ru.pelraro.cloud.mediafile.model.PublicFile

class WeblinkModel {
    class Key(
        private val nodeId: NodeId,
        override val epochSeconds: Long

    ) : PublicFile.Key {
        /**
         * A null string in the parcel yields NodeId.empty() instead of failing.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { NodeId(it) } ?: NodeId.empty(),
            parcel.readLong()
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false

            if (nodeId != other.nodeId) return false
            if (epochSeconds != other.epochSeconds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = nodeId.hashCode()
            result = 31 * result + epochSeconds.hashCode()
            return result
        }

        override fun toString(): String {
            return "WeblinkModel.Key(${nodeId.uuidString},$epochSeconds)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nodeId.uuidString)
            parcel.writeLong(epochSeconds)
        }

        /**
         * The creator is typed to PublicFile.Key, so unparcelling returns the interface type,
         * backed by a Key.
         */
        companion object CREATOR : Parcelable.Creator<PublicFile.Key> {
            override fun createFromParcel(parcel: Parcel): PublicFile.Key {
                return Key(parcel)
            }

            override fun newArray(size: Int): Array<PublicFile.Key?> {
                return arrayOfNulls(size)
            }
        }
    }
}
