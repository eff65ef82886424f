/*
 * A list over a MediaFileCursor that builds a MediaFileNode for each index on demand and keeps up
 * to 500 built items in an LRU cache. Lookups by LMDB key go straight to the cursor's index. Other
 * items are found by a linear scan using equality. The extras bundle drives two things: whether
 * items carry a day header, and what gets copied into the viewer cursor.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle
import android.util.LruCache
import ru.pelraro.cloud.mediafile.model.MediaFileItem

internal class SnapshotSliceListImpl(
    private val cursor: MediaFileCursor
) : SnapshotSliceList() {

    /**
     * Maps index to built item. Only get() fills it; getItemByKey always builds a new item.
     */
    private val elementCache = LruCache<Int, MediaFileItem>(500)
    /**
     * Lazy, so the flag is read at first use, after the factory's apply block has set it. Reading
     * it before then would fix it at false.
     */
    private val isDayHeaderInItem by lazy { extras.getBoolean("extra_put_day_header_in_item") }

    override val extras: Bundle = Bundle()

    /**
     * O(n) scan through get(), and the scan fills the cache along the way.
     */
    private fun findByLoop(item: MediaFileItem): Int {
        forEachIndexed { index, mediaFile ->
            if (item == mediaFile) {
                return index
            }
        }
        return -1
    }

    override fun contains(element: MediaFileItem): Boolean {
        return indexOf(element) >= 0
    }

    override fun containsAll(elements: Collection<MediaFileItem>): Boolean {
        return elements.all { contains(it) }
    }

    /**
     * A key lookup yields a single position, so lastIndexOf gives the same result as this.
     */
    override fun indexOf(element: MediaFileItem): Int {
        val key = element.key
        return if (key is LmdbKey) {
            // A negative value from the cursor means not found; contains and getPositionByKey
            // depend on that.
            cursor.getIndexByKey(key)
        } else {
            findByLoop(element)
        }
    }

    override fun listIterator(index: Int): ListIterator<MediaFileItem> {
        return SnapshotSliceListIterator(index)
    }

    override fun get(index: Int): MediaFileItem {
        val cachedItem = elementCache[index]
        if (cachedItem != null) {
            return cachedItem
        }

        val item = getFromCursor(index)
        elementCache.put(index, item)

        return item
    }

    override fun isEmpty(): Boolean {
        return cursor.size == 0
    }

    override fun iterator(): Iterator<MediaFileItem> {
        return listIterator()
    }

    override fun getItemByKey(key: LmdbKey): MediaFileItem? {
        return getPositionByKey(key)?.let {
            // Built like getFromCursor but without the cache, so repeated lookups create equal but
            // separate items.
            val node = cursor.getNode(it)
            MediaFileNode(
                node,
                cursor.nodeIsVideo(it),
                if (isDayHeaderInItem) {
                    headerOrNull(node)
                } else {
                    null
                }
            )
        }
    }

    override fun getParentPath(mediaFile: MediaFileItem): String {
        check(mediaFile is MediaFileNode)
        return cursor.getParentPath(mediaFile.node)
    }

    override fun getPositionByKey(key: LmdbKey): Int? {
        val ind = cursor.getIndexByKey(key)
        return if (ind >= 0) {
            ind
        } else {
            null
        }
    }

    override fun lastIndexOf(element: MediaFileItem): Int {
        val key = element.key
        return if (key is LmdbKey) {
            cursor.getIndexByKey(key)
        } else {
            findByLoop(element)
        }
    }

    override fun listIterator(): ListIterator<MediaFileItem> {
        return SnapshotSliceListIterator()
    }

    override fun transformToViewerCursor(pos: Int?): CloudFileCursor {
        return cursor
            .transformToViewerCursor()
            .also {
                it.extras.putAll(extras)
                if (pos != null) {
                    // Added after putAll, so this value replaces any "extra_current_position"
                    // already in extras.
                    it.extras.putInt("extra_current_position", pos)
                }
            }
    }

    private fun headerOrNull(node: Node): MediaFileHeader? {
        // Only a GalleryFileCursor can supply day headers; for any other cursor the result is null
        // even when the flag is set.
        return if (cursor is GalleryFileCursor) {
            cursor.getHeader(node)?.let { MediaFileHeader(it) }
        } else {
            null
        }
    }

    private fun getFromCursor(index: Int): MediaFileItem {
        val node = cursor.getNode(index)
        return MediaFileNode(
            node,
            cursor.nodeIsVideo(index),
            if (isDayHeaderInItem) {
                headerOrNull(node)
            } else {
                null
            }
        )
    }

    override val size: Int
        get() = cursor.size

    /**
     * index always points to the element next() will return. For example, a fresh iterator has
     * previousIndex -1; after one next() call index is 1 and previous() returns element 0 again.
     */
    inner class SnapshotSliceListIterator(private var index: Int = 0) :
        ListIterator<MediaFileItem> {

        override fun hasNext() = index < this@SnapshotSliceListImpl.size

        override fun hasPrevious() = index > 0

        override fun nextIndex(): Int = index

        override fun previousIndex(): Int = index - 1

        override fun next(): MediaFileItem {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            return this@SnapshotSliceListImpl[index++]
        }

        override fun previous(): MediaFileItem {
            if (!hasPrevious()) {
                throw NoSuchElementException()
            }
            return this@SnapshotSliceListImpl[--index]
        }
    }
}
