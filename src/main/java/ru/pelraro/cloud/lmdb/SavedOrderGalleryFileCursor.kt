/*
 * Finds a node's position in the gallery cursor by its (mtime, id) key, using a map built once
 * from all nodes on first lookup. putIfAbsent keeps the earliest index when keys repeat, and a
 * missing key gives -1.
 */
package ru.pelraro.cloud.lmdb

internal class SavedOrderGalleryFileCursor(
    billet: GalleryList.Billet
) : GalleryFileCursor(billet) {

    private companion object {
        const val NOT_FOUND = -1
    }

    // (mtime, localId) -> first index of the node in the cursor
    private val indexByKey: Map<Pair<Long, Int>, Int> by lazy {
        val limit = size
        buildMap<Pair<Long, Int>, Int> {
            for (i in 0 until limit) {
                getNode(i).let { putIfAbsent(it.fileInfo.mtime to it.localId, i) }
            }
        }
    }

    override fun getIndexByKey(lmdbKey: LmdbKey): Int {
        return indexByKey[lmdbKey.ts to lmdbKey.id] ?: NOT_FOUND
    }
}
