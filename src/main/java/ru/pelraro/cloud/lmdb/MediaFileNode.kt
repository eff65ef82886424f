package ru.pelraro.cloud.lmdb

import ru.pelraro.cloud.mediafile.model.DateHeader
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.MediaFileHash
import ru.pelraro.cloud.mediafile.model.NodeId
import ru.pelraro.cloud.mediafile.model.SnapshotMediaFileItem

data class MediaFileNode(
    val node: Node,
    override val isVideo: Boolean,
    val header: MediaFileHeader?
) : SnapshotMediaFileItem {
    override val key: MediaFile.Key
    override val name: String
    override val isFavourite: Boolean
    override val nodeId: NodeId
    override val sha1: MediaFileHash
    override val dateHeader: DateHeader.DateHeaderItem
    override val snapshotId: Int
    override val epochSeconds: Long

    init {
        // The key pairs localId with mtime, so a changed mtime gives a different key.
        key = KeyForFile(node.localId, node.fileInfo.mtime)
        name = node.name
        isFavourite = node.isFavourite()
        // A node with no remoteId gets the factory max id.
        nodeId = node.remoteId?.let { NodeId.fromBytes(it) } ?: NodeId.max
        sha1 = MediaFileHash(node.fileInfo.digest)
        dateHeader = header ?: DateHeader.none
        snapshotId = node.localId
        epochSeconds = node.fileInfo.mtime
    }

    /**
     * Only key and isFavourite decide equality, so a change in name, video flag or header does not
     * make nodes unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != MediaFileNode::class.java) return false
        val otherNode = other as MediaFileNode
        if (key != otherNode.key) return false
        if (isFavourite != otherNode.isFavourite) return false
        return true
    }

    /**
     * Uses the key only, consistent with equals because equal nodes share a key.
     */
    override fun hashCode() = key.hashCode()
}
