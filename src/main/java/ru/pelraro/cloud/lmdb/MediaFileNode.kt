/*
 * Adapts a Node into a media list item, copying every field it reports once in init so the getters
 * only return stored values. A missing remoteId becomes NodeId.max and a missing header becomes
 * DateHeader.none. Equality compares the key, which is localId plus mtime, and the favourite flag.
 * Because of this, toggling favourite makes two items unequal, while a renamed file or a changed
 * video flag leaves them equal. hashCode uses only the key, so equal items still hash alike.
 */
package ru.pelraro.cloud.lmdb

import ru.pelraro.cloud.mediafile.model.DateHeader
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.MediaFileHash
import ru.pelraro.cloud.mediafile.model.NodeId
import ru.pelraro.cloud.mediafile.model.SnapshotMediaFileItem

data class MediaFileNode(
    val node: Node,
    private val video: Boolean,
    val header: MediaFileHeader?
) : SnapshotMediaFileItem {
    override val key: MediaFile.Key
    private val fileName: String
    private val favourite: Boolean
    private val fileNodeId: NodeId
    private val fileSha1: MediaFileHash
    private val fileDateHeader: DateHeader.DateHeaderItem
    override val snapshotId: Int
    override val epochSeconds: Long

    init {
        key = KeyForFile(node.localId, node.fileInfo.mtime)
        fileName = node.name
        favourite = node.isFavourite()
        fileNodeId = node.remoteId?.let { NodeId.fromBytes(it) } ?: NodeId.max
        fileSha1 = MediaFileHash(node.fileInfo.digest)
        fileDateHeader = header ?: DateHeader.none
        snapshotId = node.localId
        epochSeconds = node.fileInfo.mtime
    }

    // MediaFileItem / DateHeaderHolder declare these as functions.
    override fun isVideo(): Boolean = video
    override fun getName(): String? = fileName
    override fun isFavourite(): Boolean = favourite
    override fun getNodeId(): NodeId = fileNodeId
    override fun getSha1(): MediaFileHash = fileSha1
    override fun getDateHeader(): DateHeader.DateHeaderItem = fileDateHeader

    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != MediaFileNode::class.java) return false
        val otherNode = other as MediaFileNode
        if (key != otherNode.key) return false
        if (favourite != otherNode.favourite) return false
        return true
    }

    override fun hashCode() = key.hashCode()
}
