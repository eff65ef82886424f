/*
 * Rebuilds a selection collection from serialized snapshot keys, looking each key up in an
 * AlbumList and marking each matching album node selected along with its banner's header.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

object AlbumSelection {
    internal fun restore(id: Long, buffer: ByteArray, al: AlbumList): Selection.Collection {
        val result = Selection.Collection.empty(Selection.Id(id))
        val buf = ByteBuffer.wrap(buffer)

        // Entry count, then each entry as an Int and a Long forming a SnapshotKey
        var itemCount = buf.getInt()

        // A zero or negative count leaves the collection empty.
        while (itemCount > 0) {
            val ts = buf.getInt()
            val mediaId = buf.getLong()
            val idx = al.getNodeOrHeaderPosition(SnapshotKey(ts, mediaId))

            // Keys not found give a negative position and are skipped, as are positions holding
            // anything other than an AlbumNode, yet each still counts down, so a count of 2 with
            // one missing key selects one item.
            if (idx >= 0) {
                val itm = al[idx]
                if (itm is AlbumNode) {
                    val banner = al.getCurrentBanner(idx)
                    result.setItemSelected(
                        Selection.Item(
                            itm.id,
                            itm.isFavourite,
                            Selection.Header(banner.id.ts, banner.nodes)
                        )
                    )
                }
            }
            itemCount--
        }

        return result
    }
}
