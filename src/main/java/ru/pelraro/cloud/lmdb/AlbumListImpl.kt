/*
 * Maps an AlbumCursor's headers and nodes onto one flat list of rows, where each banner row is
 * followed by its node rows. Node rows are capped at eleven unless the banner's week is expanded.
 * A LayerInfo is built for each AlbumLevel and holds a TreeMap from banner row to BannerInfo, a
 * header-indexed list of the same objects, and the total length. The getters read the layer of the
 * current level. Position lookups go through getBannerInfoForPosition, which tries the last banner
 * it found before asking the tree. Expanding a week makes a new instance that rebuilds only the
 * current layer and shares the rest.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle
import android.util.SparseBooleanArray
import java.util.Calendar
import java.util.NavigableMap
import java.util.TimeZone
import java.util.TreeMap

internal class AlbumListImpl : AlbumList {

    /**
     * One banner row: position is its index in the flat list, and nodes is how many node rows
     * follow it, which may be fewer than the header's indexStart..indexEnd span.
     */
    private data class BannerInfo(
            val header: AlbumHeader,
            val position: Int,
            val nodes: Int
    )

    /**
     * positionTree and headerToBanner hold the same BannerInfo objects, keyed by row position and
     * by header index; length is the total row count, and data holds expanded-week flags keyed by
     * getWeekKey.
     */
    private data class LayerInfo(
            val positionTree: NavigableMap<Int, BannerInfo>,
            val headerToBanner: List<BannerInfo>,
            val length: Int,
            val data: SparseBooleanArray
    )

    companion object {

        private const val BANNER_NODES_LIMIT = 11


        // Each banner takes one position, followed by its (possibly trimmed) nodes
        private fun buildLayerTree(cursor: AlbumCursor, albumLevel: AlbumLevel): LayerInfo {
            val positionTree: NavigableMap<Int, BannerInfo> = TreeMap()
            val headerLimit = getHeaderLimit(albumLevel)
            val type = albumLevel.albumType
            val length = cursor.lengthOfHeaders(type)
            var positionIndex = 0
            // For headers of 3 and 20 nodes, the banners land at rows 0 and 4, the second keeps 11
            // nodes, and the length ends at 4 + 12 = 16.
            val headerToBanner = List(length) {
                val header = cursor.headerAtIndex(type, it)
                // indexEnd is inclusive, so the count adds one.
                val nodes = (header.indexEnd - header.indexStart + 1).let {
                    if (it > headerLimit) {
                        headerLimit
                    } else {
                        it
                    }
                }
                val bannerInfo = BannerInfo(header, positionIndex, nodes)
                positionTree[positionIndex] = bannerInfo
                positionIndex += nodes + 1
                bannerInfo
            }

            // A fresh empty flag array, so no week starts expanded.
            return LayerInfo(positionTree, headerToBanner, positionIndex, SparseBooleanArray())
        }

        private fun getHeaderLimit(albumLevel: AlbumLevel): Int {
            return BANNER_NODES_LIMIT
        }

        /**
         * Same layout as buildLayerTree, except that a header whose week key is set in
         * weekExpanded keeps all its nodes; the array passed in becomes this layer's data, so the
         * flags carry into later expansions.
         */
        private fun buildWeekTreeV2(cursor: AlbumCursor, albumLevel: AlbumLevel, weekExpanded: SparseBooleanArray): LayerInfo {
            val positionTree: NavigableMap<Int, BannerInfo> = TreeMap()
            val headerLimit = getHeaderLimit(albumLevel)
            val type = albumLevel.albumType
            // One Calendar serves every header, because getWeekKey resets its time on each call.
            val calendar = Calendar.getInstance(TimeZone.getDefault())

            var positionIndex = 0
            val length = cursor.lengthOfHeaders(type)
            val headerToBanner = List(length) {
                val header = cursor.headerAtIndex(type, it)
                val nodes = header.indexEnd - header.indexStart + 1
                val weekKey = getWeekKey(calendar, header.dateUpperBound * 1000L)
                val expanded = weekExpanded.get(weekKey, false)

                // Expanded weeks show all their nodes
                val trimmedNodes = nodes.let {
                    if (it > headerLimit && !expanded) {
                        headerLimit
                    } else {
                        it
                    }
                }

                val bannerInfo = BannerInfo(header, positionIndex, trimmedNodes)
                positionTree[positionIndex] = bannerInfo
                positionIndex += trimmedNodes + 1
                bannerInfo
            }

            return LayerInfo(positionTree, headerToBanner, positionIndex, weekExpanded)
        }

        // Week of year in the high 16 bits, year in the low 16 bits
        private fun getWeekKey(calendar: Calendar, itemTime: Long): Int {
            calendar.timeInMillis = itemTime
            val year = calendar[Calendar.YEAR]
            val week = calendar[Calendar.WEEK_OF_YEAR]
            // For week 5, the high half is 5 shl 16 = 327680, and the year is added below it.
            return (year and 0xffff) + (week and 0xffff shl 16)
        }

        internal fun transformToCollageList(albumList: AlbumListImpl): CollageAlbumList {
            return CollageAlbumList(albumList.repo, albumList.cursor, albumList.albumLevel.albumType)
        }

        internal fun transformToFlatCursor(albumList: AlbumListImpl, pos: Int): CloudFileCursor {
            val view = AlbumNodeViewer(albumList.cursor, albumList.albumLevel.albumType)
            val flatCursor = CloudFileCursor(albumList.repo, view)
            // Turns a row position into an absolute node index; a negative pos starts at node 0.
            val position = if (pos >= 0) {
                val bannerInfo = albumList.getBannerInfoForPosition(pos)
                // pos must be a node row, not a banner row, or check throws IllegalStateException.
                check(bannerInfo.position != pos)
                // For a banner at row 4 with indexStart 30, pos 7 gives index 2 and node 32.
                val index = pos - bannerInfo.position - 1
                bannerInfo.header.indexStart + index
            } else 0
            flatCursor.extras.apply {
                putInt("extra_current_position", position)
                putInt("extra_album_level", albumList.albumLevel.ordinal)
            }

            return flatCursor
        }


    }

    private val repo: NodeRepository
    private val cursor: AlbumCursor
    override val albumLevel: AlbumLevel
    override val extras: Bundle
    /**
     * One LayerInfo per AlbumLevel, indexed by ordinal; the three getters below read the entry of
     * the current level.
     */
    private val layerInfo: List<LayerInfo>

    private val banners: NavigableMap<Int, BannerInfo>
        get() = layerInfo[albumLevel.ordinal].positionTree

    private val headerToBanner: List<BannerInfo>
        get() = layerInfo[albumLevel.ordinal].headerToBanner

    private val length: Int
        get() = layerInfo[albumLevel.ordinal].length

    constructor(repo: NodeRepository, cursor: AlbumCursor, level: AlbumLevel) {
        this.repo = repo
        this.cursor = cursor
        this.albumLevel = level

        // Every level is laid out up front, with every banner trimmed.
        this.layerInfo = List(AlbumLevel.values().size) {
            buildLayerTree(cursor, AlbumLevel.values()[it])
        }

        extras = Bundle()
    }

    /**
     * Switching level reuses the built layers and the same extras Bundle, so nothing is rebuilt.
     */
    constructor(albumList: AlbumListImpl, level: AlbumLevel) {
        this.repo = albumList.repo
        this.cursor = albumList.cursor
        this.albumLevel = level
        this.layerInfo = albumList.layerInfo
        this.extras = albumList.extras
    }

    constructor(albumList: AlbumListImpl, expandableBanner: AlbumBanner) {
        this.repo = albumList.repo
        this.cursor = albumList.cursor
        this.albumLevel = albumList.albumLevel
        this.extras = albumList.extras

        // This is the source list's own array, so appending the flag also changes that layer's
        // data, and the rebuilt layer keeps the same instance.
        val weekExpanded = albumList.layerInfo[albumLevel.ordinal].data
        val weekKey = getWeekKey(Calendar.getInstance(TimeZone.getDefault()), expandableBanner.dateUpperBound)
        weekExpanded.append(weekKey, true)

        // Only the current level is rebuilt; the other levels are shared with albumList.
        val currentLayer = buildWeekTreeV2(cursor, albumLevel, weekExpanded)
        this.layerInfo = List(AlbumLevel.values().size) {
            if (albumLevel.ordinal == it) {
                currentLayer
            } else {
                albumList.layerInfo[it]
            }
        }
    }

    /**
     * Returns the banner whose row, or one of whose node rows, is position.
     */
    private fun getBannerInfoForPosition(position: Int): BannerInfo {
        var result = cache
        if (result != null) {
            // The range covers the banner row and its nodes: a banner at 4 with 11 nodes matches
            // 4..15.
            val range = result.position..result.position + result.nodes
            if (position in range) {
                return result
            }
        }

        // floorEntry picks the last banner at or before position; a position below 0 finds none,
        // and the !! below throws.
        result = banners.floorEntry(position)?.value

        cache = result

        return result!!
    }

    private fun nodeAtIndex(index: Int): Node {
        return cursor.nodeAtIndex(albumLevel.albumType, index)
    }

    private fun nodeIsVideo(index: Int): Boolean {
        return cursor.nodeIsVideo(albumLevel.albumType, index)
    }

    override fun contains(element: AlbumElement): Boolean {
        return false
    }

    override fun containsAll(elements: Collection<AlbumElement>): Boolean {
        return elements.all { contains(it) }
    }

    /**
     * pos must be the exact row of a banner; only its visible nodes are returned, in cursor order.
     */
    override fun getBannerItems(pos: Int): List<AlbumNode> {
        val info = checkNotNull(banners[pos])
        check(info.position == pos)
        val list = ArrayList<AlbumNode>(info.nodes)
        val firstNode = info.header.indexStart
        for (i in 0 until info.nodes) {
            val nodeIndex = firstNode + i
            list += AlbumNodeFile(nodeAtIndex(nodeIndex), nodeIsVideo(nodeIndex))
        }

        return list
    }

    override fun getCurrentBanner(pos: Int): AlbumBanner {
        val info = getBannerInfoForPosition(pos)
        return AlbumDateBanner(info.header, info.position)
    }

    override fun getNextBanner(pos: Int): AlbumBanner? {
        // higherEntry gives the first banner strictly after pos, or null past the last one.
        val entry = banners.higherEntry(pos) ?: return null
        val info = entry.value
        return AlbumDateBanner(info.header, info.position)
    }

    override fun getNodeByKey(key: LmdbKey): AlbumNode? {
        check(!key.isHeader())
        // The search covers every node of the level, not only visible rows.
        val index = cursor.nodePositionForKey(albumLevel.albumType, key.ts, key.id)
        return if (index >= 0) {
            AlbumNodeFile(nodeAtIndex(index), nodeIsVideo(index))
        } else {
            null
        }
    }

    override fun getNodeOrHeaderPosition(key: LmdbKey): Int {
        val index = cursor.headerPositionForTs(albumLevel.albumType, key.ts)
        // -1 means no header matches the timestamp.
        if (index < 0) return -1
        val info = headerToBanner[index]
        var pos = info.position
        if (!key.isHeader()) {
            // Only the banner's visible range is searched; a node not found there leaves pos at
            // the banner row.
            val nodePosition = cursor.nodePositionInRange(albumLevel.albumType, key.ts, key.id,
                    info.header.indexStart, info.header.indexStart + info.nodes)
            if (nodePosition >= 0) {
                pos += (nodePosition - info.header.indexStart)
            }
        }
        return pos
    }

    /**
     * Counts all nodes of the given level from the cursor, ignoring banners and trimming, so it
     * can differ from size.
     */
    override fun getNumberOfItems(albumLevel: AlbumLevel): Int {
        return cursor.lengthOfNodes(albumLevel.albumType)
    }

    override fun getParentPath(node: AlbumNode): String {
        // The !! throws if no context opens for the cursor's transaction.
        val ctx = repo.beginCursorContext(cursor.transactionId())!!
        return getParentPath(ctx, node.node)
    }

    /**
     * Banner rows plus visible node rows.
     */
    override val size: Int
        get() = length

    override fun indexOf(element: AlbumElement): Int {
        return -1
    }

    override fun isBannerExpanded(pos: Int): Boolean {
        val info = checkNotNull(banners[pos])
        check(info.position == pos)
        val header = info.header
        // True when no node is hidden, so a banner of 11 or fewer nodes also counts as expanded.
        return (header.indexEnd - header.indexStart + 1) == info.nodes
    }

    override fun isEmpty(): Boolean {
        return length == 0
    }

    override fun iterator(): Iterator<AlbumElement> {
        return listIterator()
    }

    override fun lastIndexOf(element: AlbumElement): Int {
        return -1
    }

    override fun listIterator(): ListIterator<AlbumElement> {
        return listIterator()
    }

    /**
     * The last banner found by getBannerInfoForPosition, reused while later positions fall inside
     * its rows.
     */
    private var cache: BannerInfo? = null

    override fun get(index: Int): AlbumElement {
        val bannerInfo = getBannerInfoForPosition(index)
        if (bannerInfo.position == index) {
            return AlbumDateBanner(bannerInfo.header, bannerInfo.position)
        }

        // The row just after the banner is offset 0.
        val nodeIndex = index - bannerInfo.position - 1
        val itemIndex = bannerInfo.header.indexStart + nodeIndex
        val nodeFile = AlbumNodeFile(nodeAtIndex(itemIndex), nodeIsVideo(itemIndex))
        // The last visible node of a trimmed banner shows how many are hidden
        if (bannerInfo.nodes == 11 && nodeIndex == 10) {
            // The hidden count is the span size minus the 11 shown: indexStart 0 and indexEnd 14
            // give 15 - 11 = 4.
            val other = bannerInfo.header.indexEnd - bannerInfo.header.indexStart - 10
            // An expanded banner of exactly 11 nodes gives 0 and stays a plain file.
            if (other > 0) {
                return AlbumPlusFile(nodeFile, other)
            }
        }

        return nodeFile
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<AlbumElement> {
        return emptyList()
    }

    override fun listIterator(index: Int): ListIterator<AlbumElement> {
        return listIterator()
    }
}
