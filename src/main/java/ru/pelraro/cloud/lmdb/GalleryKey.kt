/*
 * Identifies a gallery entry by an int id and a long timestamp, usable as an LmdbKey and passable
 * through a Parcel. writeToParcel writes id and then ts, and CREATOR reads them back in that
 * order, so the two must change together. Equality, hashing and the Parcel form use only id and
 * ts, so the extra bundle is left out of comparisons and lost on parcelling.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class GalleryKey(override val id: Int, override val ts: Long): LmdbKey, Parcelable {
    companion object {
        const val BANNER_ID = -1
        const val EXTRA_NODE_IS_FAVOURITE = "extra_node_is_favourite"
        const val EXTRA_NODE_SUBNODES = "extra_node_subnodes"
        const val EXTRA_BANNER_NODES = "extra_banner_nodes"
        const val EXTRA_BANNER_TS = "extra_banner_ts"

        // Int id plus Long ts
        const val SIZE_BYTES = 12

        @JvmField
        val CREATOR: Parcelable.Creator<GalleryKey> = object :
            Parcelable.Creator<GalleryKey> {
            override fun createFromParcel(parcel: Parcel): GalleryKey =
                GalleryKey(parcel.readInt(), parcel.readLong())

            override fun newArray(size: Int): Array<GalleryKey?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeLong(ts)
    }

    /**
     * Each instance, including the result of copy(), gets its own new empty Bundle.
     */
    val extra: Bundle = Bundle()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GalleryKey::class.java != other?.javaClass) return false

        other as GalleryKey

        if (id != other.id) return false
        if (ts != other.ts) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, id 2 and ts 5 give 2 * 31 + 5 = 67; the multiplication wraps on overflow.
        return id * 31 + ts.hashCode()
    }

    override fun toString(): String {
        return "Key[$id, $ts]"
    }
}
