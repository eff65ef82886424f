/*
 * Exposes a gallery billet's cursor as a MediaFileCursor: size, key lookup, node access and video
 * checks go straight to that cursor, while parent paths and headers need extra lookups.
 */
package ru.pelraro.cloud.lmdb

open class GalleryFileCursor(private val billet: GalleryList.Billet) : MediaFileCursor {

    override val size
        get() = billet.cursor.lengthOfNodes()

    override fun getIndexByKey(lmdbKey: LmdbKey) =
        billet.cursor.nodePositionForKey(lmdbKey.ts, lmdbKey.id)

    override fun transformToViewerCursor() =
        CloudFileCursor(billet.repo, GalleryNodeViewer(billet.cursor))

    override fun getNode(position: Int): Node =
        billet.cursor.nodeAtIndex(position)


    override fun getParentPath(node: Node): String {
        // The context opens on the cursor's own transaction; checkNotNull throws
        // IllegalStateException if none is returned.
        val ctx = billet.repo.beginCursorContext(billet.cursor.transactionId())
        checkNotNull(ctx)

        return getParentPath(ctx, node)
    }

    override fun nodeIsVideo(position: Int) = billet.cursor.nodeIsVideo(position)

    fun getHeader(node: Node): GalleryHeader? {
        val level = GalleryLevel.DAY

        val pos = billet.cursor.headerPositionForTs(level, getModifiedTime(node))

        // A position outside the day headers means none matches the node's time, so null is
        // returned.
        return if (pos < 0 || pos >= billet.cursor.lengthOfHeaders(level))
            null
        else
            billet.cursor.headerAtIndex(level, pos)
    }
}
