/*
 * Base for album entries backed by a Node: the id pairs localId with the file's mtime and the
 * SHA-1 comes from its digest, both throwing when fileInfo is missing.
 */
package ru.pelraro.cloud.lmdb

import app.fileid.FileIdSource

abstract class AlbumNode : AlbumElement(), FileIdSource {

    override val id: LmdbKey
        get() {
            val fileInfo = node.fileInfo!!
            return SnapshotKey(node.localId, fileInfo.mtime)
        }

    override fun getNodeId(): ByteArray? {
        return node.remoteId
    }

    override fun getSha1(): ByteArray {
        return node.fileInfo?.digest!!
    }

    internal abstract val node: Node

    abstract val isFavourite: Boolean
    abstract val isVideo: Boolean
}
