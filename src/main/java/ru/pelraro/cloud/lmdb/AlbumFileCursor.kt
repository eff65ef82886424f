/*
 * Exposes one filtering level of an album billet as a MediaFileCursor. Every index, size and video
 * query sends the level's album type to the shared billet cursor, so indices count positions
 * inside that filtered album. The viewer cursor wraps that same cursor and type.
 */
package ru.pelraro.cloud.lmdb

/**
 * Реализация [MediaFileCursor] на базе данных из лмдб.
 */
internal class AlbumFileCursor(private val billet:AlbumList.Billet, private val level: AlbumLevel): MediaFileCursor {

    override fun getIndexByKey(lmdbKey: LmdbKey): Int {
        return billet.cursor.nodePositionForKey(
            level.albumType,
            lmdbKey.ts,
            lmdbKey.id
        )
    }

    override fun getNode(index: Int): Node {
        return billet.cursor.nodeAtIndex(level.albumType, index)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun getParentPath(node: Node): String {
        // Opens a cursor context on the cursor's current transaction; checkNotNull throws
        // IllegalStateException if none is returned.
        return getParentPath(checkNotNull(billet.repo.beginCursorContext(billet.cursor.transactionId())), node )
    }

    override val size: Int
        get() = billet.cursor.lengthOfNodes(level.albumType)

    override fun nodeIsVideo(index: Int): Boolean {
        return billet.cursor.nodeIsVideo(level.albumType, index)
    }

    override fun transformToViewerCursor(): CloudFileCursor {
        return CloudFileCursor(billet.repo, AlbumNodeViewer(billet.cursor, level.albumType))
    }
}
