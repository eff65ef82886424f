/*
 * Shows the cursor's day headers as one flat list in which each divider slot is followed by that
 * header's media nodes. A LayerLayout is built once at construction and maps divider positions and
 * header indexes to DividerNode entries. get() serves items from an LRU cache or turns the list
 * index into a cursor index. contains, indexOf and the header lookups go the other way: they find
 * the header for an item's timestamp and search only that header's range.
 */
package ru.pelraro.cloud.lmdb

import kotlinx.collections.immutable.ImmutableList
import collections.emptyImmutableList
import android.os.Bundle
import android.util.LruCache
import java.util.NavigableMap
import java.util.TreeMap
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.SnapshotGridItem
import ru.pelraro.cloud.mediafile.model.SnapshotMediaFileItem
import ru.pelraro.cloud.mediafile.model.SnapshotPlainItem

internal class GalleryMixedListImpl(billet: GalleryList.Billet) : GalleryMixedList() {
    private val repo: NodeRepository
    private val cursor: GalleryCursor
    private val layerLayout: LayerLayout
    /**
     * Last divider returned by getDividerNode, reused while the following indexes stay inside its
     * block, so sequential reads skip the tree lookup.
     */
    private var dividerInCache: DividerNode? = null
    /**
     * Holds up to 500 built items keyed by list index, so repeated get calls return the same
     * object without reading the cursor again.
     */
    private val elementCache = LruCache<Int, SnapshotGridItem>(500)

    private val galleryLayer = GalleryLayer.DAY

    override val extras: Bundle = Bundle()

    init {
        repo = billet.repo
        cursor = billet.cursor
        // The layout is built only here and kept in a val, so size and positions match the
        // cursor's headers as they were at construction.
        layerLayout = buildLayerTree(cursor, galleryLayer)
    }

    /**
     * The cached check is inclusive at both ends because a block is the divider slot plus its
     * nodes: a divider at 4 with 2 nodes covers 4..6. On a miss, floorEntry picks the greatest
     * divider position not above position. A negative position has no floor entry and fails the
     * !!.
     */
    private fun getDividerNode(position: Int): DividerNode {
        dividerInCache?.let {
            if (it.position <= position && position <= it.position + it.nodes) {
                return it
            }
        }
        dividers.floorEntry(position)?.value.also { dividerInCache = it }!!.let {
            return it
        }
    }

    private fun getFromCursor(index: Int): SnapshotGridItem {
        val dividerNode = getDividerNode(index)
        if (dividerNode.position == index) {
            return MediaFileDivider(dividerNode.header)
        } else {
            // Skips the divider slot and adds the header's first cursor index: with a divider at 4
            // and indexStart 3, index 5 gives 5 - 4 - 1 + 3 = 3.
            val cursorIndex = index - dividerNode.position - 1 + dividerNode.header.indexStart
            val node = cursor.nodeAtIndex(cursorIndex)!!
            val isVideo = cursor.nodeIsVideo(cursorIndex)
            return MediaFileNode(node, isVideo, dividerNode.dateHeader)
        }
    }

    private inner class MixedListIterator(private var index: Int = 0) : ListIterator<SnapshotGridItem> {
        override fun hasNext() = index < size

        override fun hasPrevious() = index > 0

        override fun nextIndex() = index

        override fun next() = if (hasNext()) get(index++) else throw NoSuchElementException()

        override fun previousIndex() = index - 1

        override fun previous() = if (hasPrevious()) get(--index) else throw NoSuchElementException()
    }

    private val dividers
        get() = layerLayout.positionTree

    private val headerToDivider
        get() = layerLayout.headerToDivider

    private val length
        get() = layerLayout.length

    override fun iterator(): Iterator<SnapshotGridItem> = MixedListIterator()

    override fun listIterator(): ListIterator<SnapshotGridItem> = MixedListIterator()
    override fun listIterator(index: Int): ListIterator<SnapshotGridItem> = MixedListIterator(index)

    override val size: Int
        get() = length

    /**
     * A divider element counts as present once a header covers its timestamp. A media element must
     * also be found by timestamp and snapshotId between indexStart and indexStart + nodes, which
     * equals indexEnd + 1.
     */
    override fun contains(element: SnapshotGridItem): Boolean {
        val levelHeaderIndex = cursor.headerPositionForTs(
            galleryLayer.asInternalGalleryLevel(),
            element.epochSeconds,
        )
        if (levelHeaderIndex < 0) return false
        val headerDivider = headerToDivider[levelHeaderIndex]
        return element.isDivider() || cursor.nodePositionInRange(
            element.epochSeconds,
            element.snapshotId,
            headerDivider.header.indexStart,
            headerDivider.header.indexStart + headerDivider.nodes,
        ) >= 0
    }

    override fun containsAll(elements: Collection<SnapshotGridItem>) = elements.all { contains(it) }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<SnapshotGridItem> = emptyImmutableList()

    override fun indexOf(element: SnapshotGridItem): Int {
        val levelHeaderIndex = cursor.headerPositionForTs(
            galleryLayer.asInternalGalleryLevel(),
            element.epochSeconds,
        )
        if (levelHeaderIndex < 0) return -1
        val headerDivider = headerToDivider[levelHeaderIndex]
        val headerPosition = headerDivider.position
        if (element.isDivider()) {
            return headerPosition
        }
        val positionInRange = cursor.nodePositionInRange(
            element.epochSeconds,
            element.snapshotId,
            headerDivider.header.indexStart,
            headerDivider.header.indexStart + headerDivider.nodes,
        )
        return if (positionInRange >= 0) {
            // The header position plus the offset inside the header. One is added to skip the
            // divider slot, so offset 0 lands on headerPosition + 1.
            headerPosition + 1 + (positionInRange - headerDivider.header.indexStart)
        } else {
            -1
        }
    }

    override fun lastIndexOf(element: SnapshotGridItem) = indexOf(element)

    override fun isEmpty() = length == 0

    /**
     * Searches the whole cursor, not one header, and builds the node without a date header; index
     * here is a cursor index, not a list position.
     */
    override fun getItemByKey(key: LmdbKey): SnapshotMediaFileItem? {
        val index = cursor.nodePositionForKey(key.ts, key.id)
        if (index >= 0) {
            val node = cursor.nodeAtIndex(index)!!
            val isVideo = cursor.nodeIsVideo(index)
            return MediaFileNode(node, isVideo, null)
        }
        return null
    }

    override fun headerPosition(fileItem: SnapshotMediaFileItem): Int {
        val levelHeaderIndex = cursor.headerPositionForTs(
            galleryLayer.asInternalGalleryLevel(),
            fileItem.epochSeconds,
        )
        return if (levelHeaderIndex >= 0) {
            headerToDivider[levelHeaderIndex].position
        } else {
            -1
        }
    }

    override fun headerChildrenPositions(headerItem: SnapshotPlainItem): IntRange {
        val levelHeaderIndex = cursor.headerPositionForTs(
            galleryLayer.asInternalGalleryLevel(),
            headerItem.epochSeconds,
        )
        // Children sit right after the divider: a divider at 4 with 2 nodes gives 5..6. When no
        // header covers the timestamp, the result is IntRange.EMPTY.
        return if (levelHeaderIndex >= 0) {
            val headerDivider = headerToDivider[levelHeaderIndex]
            IntRange(headerDivider.position + 1, headerDivider.position + headerDivider.nodes)
        } else {
            IntRange.EMPTY
        }
    }

    override fun transformToViewerCursor(pos: Int?): CloudFileCursor {
        // The local cursor hides the field, so this.cursor is the gallery cursor.
        // extra_current_position stores the cursor index found by key, not the list position
        // passed in, because the viewer's list has no divider slots.
        val cursor = CloudFileCursor(repo, GalleryNodeViewer(this.cursor))
        cursor.extras.putAll(extras)
        pos?.let { position ->
            (get(position).key as? MediaFile.Key)?.let { galleryKey ->
                val index = this.cursor.nodePositionForKey(galleryKey.epochSeconds, galleryKey.snapshotId)
                if (index >= 0) {
                    cursor.extras.putInt("extra_current_position", index)
                }
            }
        }
        return cursor
    }

    override fun getParentPath(fileItem: SnapshotMediaFileItem): String? {
        // Any item that is not a MediaFileNode throws IllegalStateException. The path is read in a
        // context opened for the cursor's transaction.
        check(fileItem is MediaFileNode)
        return repo.beginCursorContext(cursor.transactionId())!!.getParentPath(fileItem.node)
    }

    /**
     * True only on a divider's own slot, never on its children.
     */
    override fun isDivider(index: Int) = index == getDividerNode(index).position

    override fun get(index: Int) = elementCache[index] ?: getFromCursor(index).also {
        elementCache.put(index, it)
    }

    /**
     * position is the divider's list index and nodes is the count of media slots after it;
     * dateHeader is built once and shared by all of those children.
     */
    private data class DividerNode(
        val header: GalleryHeader,
        val position: Int,
        val nodes: Int,
        val data: Any?,
    ) {
        val dateHeader = MediaFileHeader(header)
    }

    /**
     * positionTree is keyed by divider position for floor lookups, headerToDivider is indexed by
     * day-level header index, and length counts divider slots plus nodes.
     */
    private data class LayerLayout(
        val positionTree: NavigableMap<Int, DividerNode>,
        val headerToDivider: List<DividerNode>,
        val length: Int,
        val data: Any?,
    )

    companion object {
        private fun buildLayerTree(
            cursor: GalleryCursor,
            layer: GalleryLayer,
        ): LayerLayout {
            val tree = TreeMap<Int, DividerNode>()
            val level = layer.asInternalGalleryLevel()
            val headersCount = cursor.lengthOfHeaders(level)
            val headerToDivider = ArrayList<DividerNode>(headersCount)
            var position = 0
            // Each header takes one divider slot and then indexEnd - indexStart + 1 node slots.
            // Headers with 3 and 2 nodes put dividers at 0 and 4 and give a length of 7.
            for (i in 0 until headersCount) {
                val header = cursor.headerAtIndex(level, i)!!
                val nodesCount = header.indexEnd - header.indexStart + 1
                val dividerNode = DividerNode(header, position, nodesCount, null)
                tree[position] = dividerNode
                headerToDivider.add(dividerNode)
                position++
                position += nodesCount
            }
            return LayerLayout(tree, headerToDivider, position, null)
        }
    }
}
