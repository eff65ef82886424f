/*
 * Adapts LMDB nodes to the file tab's Item model. Key identifies an item by local id and
 * modification time and can travel through a Parcel. NodeItem builds that key from a node, while
 * Folder and File wrap a NodeItem to expose folder or file fields. Folder and File hash by key
 * alone and compare key plus weblink flag, so equal objects always share a hash.
 */
package ru.pelraro.cloud.lmdb

import android.os.Parcel
import android.os.Parcelable
import app.filetab2.FileItem
import app.filetab2.FolderItem
import app.filetab2.Item
import app.filetab2.ItemKey
import app.filetab2.NodeId
import app.filetab2.Sha1
import app.filetab2.Timestamp
import kotlin.uuid.Uuid
import team.vk.cloud.filetab.api.domain.model.FolderType

internal object CloudLmdbItem {

    class Key(override val id: Int, override val ts: Long) : LmdbKey,
        ItemKey, Parcelable {

        /**
         * A ts of 0 marks a folder; NodeItem uses 0 for nodes that have no file info.
         */
        override val contentType: String =
            if (ts == 0L) "content-type-folder" else "content-type-file"
        /**
         * The id fills the high 64 bits of the UUID and ts the low 64 bits.
         */
        val uuid: Uuid = Uuid.fromLongs(id.toLong(), ts)

        /**
         * Reads the fields in the same order writeToParcel writes them: Int id, then Long ts.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readLong(),
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Key
            if (id != other.id) return false
            if (ts != other.ts) return false
            return true
        }

        /**
         * For id 2 and ts 5 the hash is 31 * 2 + 5 = 67.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + ts.hashCode()
            return result
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeLong(ts)
        }

        override fun toString(): String {
            return "Key(id=$id, ts=$ts)"
        }


        companion object CREATOR : Parcelable.Creator<Key> {
            override fun createFromParcel(parcel: Parcel): Key {
                return Key(parcel)
            }

            /**
             * Returns an array of nulls of the requested length for the Parcel framework to fill.
             */
            override fun newArray(size: Int): Array<Key?> {
                return arrayOfNulls(size)
            }
        }

    }

    class NodeItem(internal val node: Node) : Item {
        /**
         * The key is fixed when the NodeItem is built, while size, weblink and favourite flags are
         * read from the node on each access.
         */
        override val key: Key = Key(node.localId, node.fileInfo?.mtime ?: 0)
        override val size: Long get() = node.size
        override val isWeblink: Boolean get() = node.isWeblink
        val isFavourite: Boolean get() = node.isFavourite
    }

    class Folder(item: Node) : FolderItem, Item {
        private val item: NodeItem = NodeItem(item)

        internal val node: Node
            get() = item.node

        override val key: Key get() = item.key
        override val size: Long get() = item.size
        override val isWeblink: Boolean get() = item.isWeblink
        val isFavourite: Boolean get() = item.isFavourite
        override val name: String get() = node.name
        override val type: FolderType get() = node.asFolderType()

        override fun hashCode(): Int = key.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Folder
            if (key != other.key) return false
            if (isWeblink != other.isWeblink) return false
            return true
        }

    }

    class File private constructor(private val item: NodeItem) : FileItem, Item {
        override val key: Key get() = item.key
        override val size: Long get() = item.size
        override val isWeblink: Boolean get() = item.isWeblink
        val isFavourite: Boolean get() = item.isFavourite

        /**
         * Public construction goes through a Node; the primary constructor taking a NodeItem stays
         * private.
         */
        constructor(node: Node) : this(NodeItem(node))

        /**
         * A node without a remote id maps to NodeId.ROOT_ID.
         */
        override val nodeId: NodeId
            get() {
                val remoteId = node.remoteId
                return if (remoteId != null) NodeId.fromBytes(remoteId)
                else NodeId.ROOT_ID
            }

        override val name: String
            get() = node.name
        override val created: Timestamp
            get() = Timestamp(node.fileInfo.mtime)
        override val sha1: Sha1
            get() = Sha1.fromBytes(node.fileInfo.digest)

        internal val node: Node
            get() = item.node

        override fun hashCode(): Int = key.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as File
            if (key != other.key) return false
            if (isWeblink != other.isWeblink) return false
            return true
        }
    }
}
