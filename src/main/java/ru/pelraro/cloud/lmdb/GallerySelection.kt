/*
 * Rebuilds a selection collection from a stored byte array by resolving each stored key against a
 * gallery list. A key is dropped if its position is not found or if it points at an element that
 * is not a node. Each remaining node is marked selected together with the banner that covers its
 * position.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

object GallerySelection {
    fun restore(selectionId: Long, buffer: ByteArray, gl: GalleryList): Selection.Collection {
        val collection = Selection.Collection.empty(Selection.Id(selectionId))
        val byteBuffer = ByteBuffer.wrap(buffer)
        // Layout: entry count, then (int, long) pairs per entry
        repeat(byteBuffer.getInt()) {
            val int = byteBuffer.getInt()
            val ts = byteBuffer.getLong()
            val key = SnapshotKey(int, ts)
            val pos = gl.getNodeOrHeaderPosition(key)
            // Any negative position means the key is absent and is skipped.
            if (pos > -1) {
                val galleryElement = gl[pos]
                if (galleryElement is GalleryNode) {
                    val currentBanner = gl.getCurrentBanner(pos)
                    val item = Selection.Item(
                        galleryElement.id,
                        galleryElement.isFavourite,
                        Selection.Header(currentBanner.id.ts, currentBanner.nodes)
                    )
                    collection.setItemSelected(item)
                }

            }
        }
        return collection
    }
}
