/*
 * Builds, for each gallery layer, an index from flat adapter positions to date banners and the
 * nodes under them, and answers list queries from it. Construction walks every header of the
 * cursor per layer. Each header gets one banner slot, followed by up to a per-layer limit of node
 * slots. The resulting TreeMap is searched with floorEntry to find the banner that owns a
 * position, and the offset past the banner plus the header's indexStart gives the node index in
 * the cursor. Derived lists share the cursor, repository and extras with their source: switching
 * layer reuses the prebuilt layers, while expanding a week rebuilds only the week layer from a
 * shared set of expanded-week keys.
 */
package ru.pelraro.cloud.lmdb

import android.os.Bundle
import android.util.SparseBooleanArray
import java.util.Calendar
import java.util.NavigableMap
import java.util.TimeZone
import java.util.TreeMap

/**
 * Gallery list that maps adapter positions to date banners and nodes for every gallery layer.
 * Each banner takes one position and is followed by its (possibly limited) nodes.
 */
internal class GalleryListImpl : GalleryList {

    private val repo: NodeRepository
    private val cursor: GalleryCursor

    // one entry per GalleryLayer, indexed by ordinal
    private val layerInfo: List<LayerInfo>

    override val extras: Bundle
    override val galleryLayer: GalleryLayer

    /**
     * positionTree and headerToBanner hold the same BannerInfo objects, keyed by adapter position
     * and by header index. length is the total slot count, and data is a SparseBooleanArray of
     * expanded weeks for the week layer and null for every other layer.
     */
    private data class LayerInfo(
        val positionTree: NavigableMap<Int, BannerInfo>,
        val headerToBanner: List<BannerInfo>,
        val length: Int,
        val data: Any?,
    )

    /**
     * position is the banner's own adapter slot, nodes is how many node slots follow it (possibly
     * fewer than the header covers), and data holds the chosen cover offset for year banners.
     */
    private data class BannerInfo(
        val header: GalleryHeader,
        val position: Int,
        val nodes: Int,
        val data: Any?,
    )

    /**
     * Last banner found by getBannerInfoForPosition; it is per instance and never reset, which
     * holds because galleryLayer and layerInfo do not change after construction.
     */
    private var bannerCacheItem: BannerInfo? = null

    constructor(repo: NodeRepository, cursor: GalleryCursor, layer: GalleryLayer) {
        this.repo = repo
        this.cursor = cursor
        galleryLayer = layer
        layerInfo = buildLayers(cursor)
        extras = Bundle()
    }

    /**
     * Shares the source's prebuilt layers and the same extras Bundle and only changes which layer
     * is read; the banner cache starts empty.
     */
    constructor(galleryList: GalleryListImpl, layer: GalleryLayer) {
        repo = galleryList.repo
        cursor = galleryList.cursor
        galleryLayer = layer
        layerInfo = galleryList.layerInfo
        extras = galleryList.extras
    }

    /**
     * Keeps the source's layer but uses a layerInfo whose week layer is rebuilt so the given
     * banner's week shows all of its nodes.
     */
    constructor(galleryList: GalleryListImpl, expandableBanner: GalleryBanner) {
        repo = galleryList.repo
        cursor = galleryList.cursor
        galleryLayer = galleryList.galleryLayer
        layerInfo = buildExpandedLayers(galleryList, expandableBanner)
        extras = galleryList.extras
    }

    /**
     * A banner owns its own slot and the nodes slots after it, so the cached entry is reused when
     * position falls in that closed range; otherwise floorEntry picks the banner at or before
     * position. E.g. with banners at 0 (3 nodes) and 4, position 2 maps to the banner at 0. Throws
     * if no banner precedes position.
     */
    private fun getBannerInfoForPosition(position: Int): BannerInfo {
        bannerCacheItem?.run {
            if (this.position <= position && position <= this.position + this.nodes) return this
        }
        bannerCacheItem = getBanners().floorEntry(position)?.value
        return bannerCacheItem!!
    }

    private fun getBanners(): NavigableMap<Int, BannerInfo> {
        return layerInfo[galleryLayer.ordinal].positionTree
    }

    private fun getHeaderToBanner(): List<BannerInfo> {
        return layerInfo[galleryLayer.ordinal].headerToBanner
    }

    private fun getLength(): Int {
        return layerInfo[galleryLayer.ordinal].length
    }

    /**
     * Returns grouping info only for cursor indexes the cursor reports as grouped; such a node
     * must carry a clusterId and its group must exist, otherwise this throws.
     */
    private fun getSubNodeInfo(pos: Int, node: Node): SubNodeInfo? {
        return if (cursor.nodeInGroup(pos)) {
            val clusterId = node.fileInfo?.taggerInfo?.clusterId
                ?: throw IllegalStateException("Required value was null.")
            SubNodeInfo(clusterId, checkNotNull(cursor.nodeGroup(clusterId)))
        } else null
    }

    override fun contains(element: GalleryElement): Boolean {
        val id = element.id
        val headerPos = cursor.headerPositionForTs(galleryLayer.asInternalGalleryLevel(), id.ts)
        if (headerPos < 0) return false
        // headerPositionForTs gives a header index, which headerToBanner maps to the banner built
        // from that header.
        val header = getHeaderToBanner()[headerPos]
        if (id.isHeader) return true
        // Only the shown node slots of the banner are searched, so a node hidden by the banner
        // limit counts as absent.
        val nodePos = cursor.nodePositionInRange(
            id.ts,
            id.id,
            header.header.indexStart,
            header.header.indexStart + header.nodes - 1
        )
        return nodePos >= 0
    }

    override fun containsAll(elements: Collection<GalleryElement>): Boolean {
        elements.forEach { if (!contains(it)) return false }
        return true
    }

    /**
     * pos must be exactly a banner slot; returns the nodes shown under it, up to the layer limit,
     * not the header's full range.
     */
    override fun getBannerItems(pos: Int): List<GalleryNode> {
        val bannerInfo = checkNotNull(getBanners()[pos])
        check(bannerInfo.position == pos)
        val result = ArrayList<GalleryNode>(bannerInfo.nodes)
        for (posIncr in 0 until bannerInfo.nodes) {
            val posInLayer = bannerInfo.header.indexStart + posIncr
            val node = cursor.nodeAtIndex(posInLayer)
            val isVideo = cursor.nodeIsVideo(posInLayer)
            val subNodeInfo = getSubNodeInfo(posInLayer, node)
            result.add(GalleryNodeFile(node, isVideo, subNodeInfo))
        }
        return result
    }

    /**
     * Returns null for an unknown cluster; each group node is paired with its parent path, read
     * within one cursor context opened for the cursor's transaction.
     */
    override fun getClusterInfo(clusterId: Long): ClusterInfo? {
        val group = cursor.nodeGroup(clusterId) ?: return null
        check(group.nodes.isNotEmpty())
        val nodes = ArrayList<LmdbNode>()
        val pContext = repo.beginCursorContext(cursor.transactionId())
        group.nodes.forEach { node ->
            val parentPath = getParentPath(pContext, node)
            nodes += LmdbNode.create(node, parentPath)
        }
        return ClusterInfo(group.mainPos, nodes)
    }

    override fun getCurrentBanner(pos: Int): GalleryBanner {
        val bannerInfo = getBannerInfoForPosition(pos)
        return GalleryDateBanner(bannerInfo.header, bannerInfo.position)
    }

    /**
     * Unlike getNodeOrHeaderPosition, this searches the header's full index range by mtime and,
     * when no node matches key.ts exactly, uses the insertion point. E.g. indexStart 100 with
     * mtimes 10, 20, 30, 40 and key.ts 25: the search ends with l = 102, giving headerPos + 3, the
     * slot of the node with mtime 30.
     */
    override fun getLowerPosition(key: LmdbKey): Int {
        val headerPosition = cursor.headerPositionForTs(galleryLayer.asInternalGalleryLevel(), key.ts)
        if (headerPosition < 0) return -1
        val bannerInfo = getHeaderToBanner()[headerPosition]
        val headerPos = bannerInfo.position
        if (key.isHeader) return headerPos
        // header.indexStart <= id <= header.indexEnd
        var (l, r) = bannerInfo.header.run { indexStart to indexEnd }
        var m = -1
        while (l <= r) {
            val mid = (l + r).ushr(1)
            val node = cursor.nodeAtIndex(mid)
            val tsAtM = node.fileInfo.mtime
            when {
                tsAtM < key.ts -> l = mid + 1
                tsAtM > key.ts -> r = mid - 1
                else -> {
                    m = mid
                    break
                }
            }
        }
        val pos = if (m == -1) l else m
        return headerPos + (pos - bannerInfo.header.indexStart) + 1
    }

    override fun getNextBanner(pos: Int): GalleryBanner? {
        // higherEntry skips a banner sitting exactly at pos, so pos may be a banner slot or a node
        // slot.
        val bannerInfo = getBanners().higherEntry(pos)?.value
        return if (bannerInfo != null) GalleryDateBanner(bannerInfo.header, bannerInfo.position) else null
    }

    /**
     * Looks the key up across the whole cursor, so it also finds nodes hidden by banner limits.
     */
    override fun getNodeByKey(key: LmdbKey): GalleryNode? {
        val pos = cursor.nodePositionForKey(key.ts, key.id)
        if (pos < 0) return null
        val node = cursor.nodeAtIndex(pos)
        val isVideo = cursor.nodeIsVideo(pos)
        val subNodeInfo = getSubNodeInfo(pos, node)
        return GalleryNodeFile(node, isVideo, subNodeInfo)
    }

    /**
     * When the node is hidden or missing, the banner's position is returned; -1 only means no
     * header matches key.ts.
     */
    override fun getNodeOrHeaderPosition(key: LmdbKey): Int {
        val headerPosition = cursor.headerPositionForTs(galleryLayer.asInternalGalleryLevel(), key.ts)
        if (headerPosition < 0) return -1
        val bannerInfo = getHeaderToBanner()[headerPosition]
        val headerPos = bannerInfo.position
        if (key.isHeader) return headerPos
        // only the shown nodes: header.indexStart <= id < header.indexStart + nodes
        val (indexStart, indexEnd) = bannerInfo.header.run { indexStart to indexStart + bannerInfo.nodes - 1 }
        val pos = cursor.nodePositionInRange(key.ts, key.id, indexStart, indexEnd)
        if (pos < 0) return headerPos // node not found in [indexStart : indexEnd]
        return headerPos + (pos - bannerInfo.header.indexStart) + 1
    }

    /**
     * Opens a new cursor context for the cursor's transaction on every call.
     */
    override fun getParentPath(node: GalleryNode): String {
        val pContext = repo.beginCursorContext(cursor.transactionId())
        return getParentPath(pContext, node.node)
    }

    override fun get(index: Int): GalleryElement {
        // Stub for last item on year page
        if (galleryLayer == GalleryLayer.YEAR && index == size - 1) {
            val header = cursor.headerAtIndex(GalleryLevel.ALL, 0)
            return GalleryAllTimeBanner(header, index)
        }
        // Any other index resolves either to a banner slot or to a node slot at offset index -
        // position - 1 from the header's indexStart.
        val bannerInfo = getBannerInfoForPosition(index)
        return if (bannerInfo.position == index) {
            if (galleryLayer == GalleryLayer.YEAR) {
                // For year banners, data is the offset chosen in buildLayerTree, which selects the
                // node shown on the banner.
                val dataIndex = bannerInfo.data as Int
                val nodeIndex = bannerInfo.header.indexStart + dataIndex
                val node = cursor.nodeAtIndex(nodeIndex)
                val isVideo = cursor.nodeIsVideo(nodeIndex)
                val subNodeInfo = getSubNodeInfo(nodeIndex, node)

                GalleryYearBanner(
                    bannerInfo.header,
                    bannerInfo.position,
                    GalleryNodeFile(node, isVideo, subNodeInfo),
                    nodeIndex,
                )
            } else GalleryDateBanner(bannerInfo.header, bannerInfo.position)
        } else {
            val posIncr = index - bannerInfo.position - 1
            val posInLayer = posIncr + bannerInfo.header.indexStart

            val node = cursor.nodeAtIndex(posInLayer)
            val isVideo = cursor.nodeIsVideo(posInLayer)
            val subNodeInfo = getSubNodeInfo(posInLayer, node)

            val result = GalleryNodeFile(node, isVideo, subNodeInfo)

            // Note: searching plus mode
            if (galleryLayer == GalleryLayer.WEEK && bannerInfo.nodes == BANNER_LIMIT_WEEK && posIncr == BANNER_LIMIT_WEEK - 1) {
                // delta counts the header's nodes beyond the 22 shown; e.g. indexStart 0 and
                // indexEnd 29 give 29 - 21 = 8, so the 22nd slot becomes a plus tile for 8 more.
                // An expanded week shows a node count other than 22 unless it has exactly 22
                // nodes, and then delta is 0.
                val delta = bannerInfo.header.indexEnd - bannerInfo.header.indexStart - (BANNER_LIMIT_WEEK - 1)
                return if (delta > 0) GalleryPlusFile(result, delta) else result
            }

            result
        }
    }

    override val size: Int
        get() = getLength()

    /**
     * Same mapping as getNodeOrHeaderPosition, but a node outside the shown slots gives -1.
     */
    override fun indexOf(element: GalleryElement): Int {
        val id = element.id
        val headerPosition = cursor.headerPositionForTs(galleryLayer.asInternalGalleryLevel(), id.ts)
        if (headerPosition < 0) return -1
        val bannerInfo = getHeaderToBanner()[headerPosition]
        val headerPos = bannerInfo.position
        if (id.isHeader) return headerPos
        val pos = cursor.nodePositionInRange(
            id.ts,
            id.id,
            bannerInfo.header.indexStart,
            bannerInfo.header.indexStart + bannerInfo.nodes - 1
        )
        return if (pos >= 0) headerPos + (pos - bannerInfo.header.indexStart) + 1 else -1
    }

    override fun isEmpty(): Boolean {
        return getLength() == 0
    }

    /**
     * Also true for weeks whose node count never exceeded the limit, since all their nodes are
     * shown anyway.
     */
    override fun isWeekBannerExpanded(pos: Int): Boolean {
        check(galleryLayer == GalleryLayer.WEEK)
        val bannerInfo = checkNotNull(getBanners()[pos])
        check(bannerInfo.position == pos)
        val header = bannerInfo.header
        return header.indexEnd - header.indexStart + 1 == bannerInfo.nodes
    }

    override fun iterator(): Iterator<GalleryElement> {
        return listIterator()
    }

    override fun lastIndexOf(element: GalleryElement): Int {
        return -1
    }

    override fun listIterator(): ListIterator<GalleryElement> {
        return asListView().listIterator()
    }

    override fun listIterator(index: Int): ListIterator<GalleryElement> {
        return asListView().listIterator(index)
    }

    /**
     * Routes iteration through size and get, so iterators see banners, nodes and plus tiles
     * exactly as get returns them.
     */
    private fun asListView(): List<GalleryElement> = object : AbstractList<GalleryElement>() {
        override val size: Int
            get() = this@GalleryListImpl.size

        override fun get(index: Int): GalleryElement = this@GalleryListImpl.get(index)
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<GalleryElement> {
        return emptyList()
    }

    companion object {
        private const val TAG = "GalleryList"

        /**
         * Maximum node slots shown under one banner per layer; Int.MAX_VALUE leaves day banners
         * unlimited.
         */
        private const val BANNER_LIMIT_DAY = Int.MAX_VALUE
        private const val BANNER_LIMIT_WEEK = 22 // elements only
        private const val BANNER_LIMIT_MONTH = 30
        private const val BANNER_LIMIT_YEAR = 40

        /**
         * Adds one LayerInfo per layer in values() order, so layerInfo can be indexed by ordinal.
         */
        private fun buildLayers(cursor: GalleryCursor): List<LayerInfo> {
            val layersCount = GalleryLayer.values().size
            val result = ArrayList<LayerInfo>(layersCount)
            for (i in 0 until layersCount)
                result.add(buildLayerTree(cursor, GalleryLayer.values()[i]))
            return result
        }

        private fun buildExpandedLayers(
            galleryList: GalleryListImpl,
            expandableBanner: GalleryBanner
        ): List<LayerInfo> {
            check(galleryList.galleryLayer == GalleryLayer.WEEK)

            val data = galleryList.layerInfo[galleryList.galleryLayer.ordinal].data
            // This is the week layer's own data array, so appending to it also changes the array
            // held by galleryList and by any list sharing its layerInfo.
            val weekExpanded = data as SparseBooleanArray
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            // The key combines year and week of year in the default time zone, the same form
            // buildWeekTreeV2 looks up.
            weekExpanded.append(getWeekKey(calendar, expandableBanner.dateUpperBound), true)
            // Rebuild the week layer with the expanded weeks
            val weekInfo = buildWeekTreeV2(galleryList.cursor, weekExpanded)

            // Only the week entry is new and the other layers are reused; the order must follow
            // the ordinals, because layers are read by ordinal.
            return listOf(
                galleryList.layerInfo[GalleryLayer.DAY.ordinal],
                weekInfo,
                galleryList.layerInfo[GalleryLayer.MONTH.ordinal],
                galleryList.layerInfo[GalleryLayer.YEAR.ordinal]
            )
        }

        /**
         * Each header takes one banner slot plus min(count, limit) node slots. E.g. month headers
         * of 5 and 40 nodes put banners at 0 and 6, with the second showing 30 nodes, for a length
         * of 37.
         */
        private fun buildLayerTree(cursor: GalleryCursor, layer: GalleryLayer): LayerInfo {
            val topTree = TreeMap<Int, BannerInfo>()
            val limit = getHeaderLimit(layer)
            // Layer index
            var idx = 0

            val level = layer.asInternalGalleryLevel()
            val headersCount = cursor.lengthOfHeaders(level)
            val result = ArrayList<BannerInfo>(headersCount)
            for (headerIdx in 0 until headersCount) {
                val header = cursor.headerAtIndex(level, headerIdx)
                val headerNodesCount = header.indexEnd - header.indexStart + 1
                val nodesCount = if (headerNodesCount > limit) limit else headerNodesCount
                // The cover offset is chosen once per build, so repeated get calls return the same
                // node for a year banner.
                val data = if (layer == GalleryLayer.YEAR) calculateRandomNode(headerNodesCount) else null
                val bannerInfo = BannerInfo(header, idx, nodesCount, data)
                topTree[idx] = bannerInfo
                result.add(bannerInfo)
                idx++
                idx += nodesCount
            }
            // extra slot for the all-time banner at the end of the year layer
            if (layer == GalleryLayer.YEAR && idx != 0) idx++
            val additionalData: Any? = if (layer == GalleryLayer.WEEK) SparseBooleanArray() else null
            // total length
            return LayerInfo(topTree, result, idx, additionalData)
        }

        /**
         * Same slot layout as buildLayerTree for the week layer, except that a week whose key is
         * in weekExpanded keeps its full node count. The header's dateUpperBound is multiplied by
         * 1000 before it is turned into a week key.
         */
        private fun buildWeekTreeV2(cursor: GalleryCursor, weekExpanded: SparseBooleanArray): LayerInfo {
            val layer = GalleryLayer.WEEK
            val topTree = TreeMap<Int, BannerInfo>()
            val limit = getHeaderLimit(layer)
            // Layer index
            var idx = 0

            val level = layer.asInternalGalleryLevel()
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            val headersCount = cursor.lengthOfHeaders(level)
            val result = ArrayList<BannerInfo>(headersCount)
            for (headerIdx in 0 until headersCount) {
                val header = cursor.headerAtIndex(level, headerIdx)
                var headerNodesCount = header.indexEnd - header.indexStart + 1
                val isExpanded = weekExpanded[getWeekKey(calendar, header.dateUpperBound * 1000L)]
                if (headerNodesCount > limit && isExpanded.not()) headerNodesCount = limit

                val bannerInfo = BannerInfo(header, idx, headerNodesCount, null)
                topTree[idx] = bannerInfo
                result.add(bannerInfo)
                idx++
                idx += headerNodesCount
            }
            // total length
            return LayerInfo(topTree, result, idx, weekExpanded)
        }

        /**
         * Yields an offset from 0 to nodes - 2, or 0 when nodes is 1.
         */
        private fun calculateRandomNode(nodes: Int) = (Math.random() * (nodes - 1)).toInt()

        private fun getHeaderLimit(layer: GalleryLayer) = when (layer) {
            GalleryLayer.DAY -> BANNER_LIMIT_DAY
            GalleryLayer.WEEK -> BANNER_LIMIT_WEEK
            GalleryLayer.MONTH -> BANNER_LIMIT_MONTH
            GalleryLayer.YEAR -> BANNER_LIMIT_YEAR
        }

        /**
         * Puts week of year in the upper 16 bits and year in the lower 16; e.g. week 5 gives
         * 327680 plus the year.
         */
        private fun getWeekKey(calendar: Calendar, expandableTs: Long): Int {
            calendar.timeInMillis = expandableTs
            val year = calendar.get(Calendar.YEAR)
            val week = calendar.get(Calendar.WEEK_OF_YEAR)
            return (week and 0xffff shl 16) + (year and 0xffff)
        }

        /**
         * The collage list receives only the repository and cursor, not the layers or extras.
         */
        internal fun transformToCollageList(galleryList: GalleryListImpl): CollageGalleryList {
            return CollageGalleryList(galleryList.repo, galleryList.cursor)
        }

        /**
         * A negative pos returns a cursor without extras. With calculatePos, pos must be a node
         * slot and is converted to its cursor index: a banner at 10 with indexStart 50 turns pos
         * 13 into 52.
         */
        internal fun transformToFlatCursor(
            galleryList: GalleryListImpl,
            pos: Int,
            calculatePos: Boolean
        ): CloudFileCursor {
            val fCursor = CloudFileCursor(galleryList.repo, GalleryNodeViewer(galleryList.cursor))
            if (pos >= 0) {
                // when position < 0 it means a position is invalid
                var position = pos
                if (calculatePos) {
                    val bannerInfo = galleryList.getBannerInfoForPosition(pos)
                    check(bannerInfo.position != pos)

                    position = position - bannerInfo.position - 1 + bannerInfo.header.indexStart
                }
                fCursor.extras = Bundle().apply {
                    putInt("extra_current_position", position)
                    putInt("extra_gallery_level", galleryList.galleryLayer.ordinal)
                }
            }
            return fCursor
        }
    }
}
