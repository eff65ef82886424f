/*
 * Base for gallery entries backed by a Node, which takes its key, node id and digest from that
 * node.
 */
package ru.pelraro.cloud.lmdb

import app.fileid.FileIdSource

abstract class GalleryNode : GalleryElement(), FileIdSource, ManyInOne {
    internal abstract val node: Node

    /**
     * Built from localId and mtime; fileInfo must be non-null here and in getSha1.
     */
    override val id: LmdbKey
        get() {
            val id = node.localId
            val mtime = node.fileInfo!!.mtime
            return SnapshotKey(id, mtime)
        }
    override fun getNodeId() = node.remoteId
    override fun getSha1() = node.fileInfo?.digest!!

    abstract val isVideo: Boolean
    abstract val isFavourite: Boolean
}
