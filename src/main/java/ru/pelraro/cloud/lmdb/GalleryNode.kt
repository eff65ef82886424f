package ru.pelraro.cloud.lmdb

import app.geo.countries.FileIdSource

abstract class GalleryNode : GalleryElement(), FileIdSource, ManyInOne {
    internal abstract val node: Node

    override fun getId(): LmdbKey {
        val id = node.localId
        val mtime = node.fileInfo!!.mtime
        // The key pairs localId with mtime. This throws when fileInfo is absent.
        return SnapshotKey(id, mtime)
    }
    override fun getNodeId() = node.remoteId
    override fun getSha1() = node.fileInfo?.digest!!

    abstract fun isVideo(): Boolean
    abstract fun isFavourite(): Boolean
}
