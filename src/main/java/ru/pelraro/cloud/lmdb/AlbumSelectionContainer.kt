/*
 * Tracks the selected album keys, how many of them are favourites and, for each banner timestamp,
 * how many of that banner's nodes are selected. These counters are read from each key's extra
 * bundle, which must be filled before the key is selected. dataAsByteArray serialises the keys,
 * and restore replays them through setItemSelected against an AlbumList.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

class AlbumSelectionContainer private constructor(
    val selectionId: Long,
    private val selectionItems: MutableSet<AlbumKey>,
    private var selectionFavourites: Int,
    private val selectionBanners: MutableMap<Long, BannerState>,
) : AlbumSelectionStorage {

    private constructor(selectionId: Long) :
            this(selectionId, mutableSetOf(), 0, mutableMapOf())

    override val selectedNumber: Int
        get() = selectionItems.size

    /**
     * A banner counts as selected only when all of its nodes are, e.g. BannerState(3, 3); an
     * unknown banner timestamp gives false.
     */
    override fun isItemSelected(id: AlbumKey): Boolean = if (id.isBanner()) {
        selectionBanners[id.ts]?.let { it.selectedNodes == it.allNodes } ?: false
    } else {
        selectionItems.contains(id)
    }

    /**
     * An empty selection gives false; otherwise this is true only if every selected item is a
     * favourite.
     */
    override fun isSelectedFavourite(): Boolean = if (selectedNumber == 0) {
        false
    } else {
        selectedNumber == selectionFavourites
    }

    override fun setItemFlip(id: AlbumKey): Boolean = if (isItemSelected(id)) {
        setItemUnselected(id)
        false
    } else {
        setItemSelected(id)
        true
    }

    override fun setItemSelected(id: AlbumKey): Boolean {
        // Missing extras read as false, 0L and 0, which groups such keys under banner timestamp 0.
        val isFavourite = id.extra.getBoolean(AlbumKey.EXTRA_NODE_IS_FAVOURITE)
        val isAdded = selectionItems.add(id)
        // The counters change only when the set did; selecting two of a three-node banner gives
        // BannerState(2, 3).
        if (isAdded) {
            if (isFavourite) selectionFavourites++
            // is part of the banner
            val bannerTs = id.extra.getLong(AlbumKey.EXTRA_BANNER_TS)
            val bannerNodes = id.extra.getInt(AlbumKey.EXTRA_BANNER_NODES)
            selectionBanners[bannerTs] = selectionBanners[bannerTs]?.let {
                // Nodes of one banner must agree on its node count, or check throws.
                check(it.allNodes == bannerNodes)
                it.copy(selectedNodes = it.selectedNodes + 1)
            } ?: BannerState(1, bannerNodes)
        }
        return isAdded
    }

    override fun setItemUnselected(id: AlbumKey): Boolean {
        val isFavourite = id.extra.getBoolean(AlbumKey.EXTRA_NODE_IS_FAVOURITE)
        val isRemoved = selectionItems.remove(id)
        if (isRemoved) {
            if (isFavourite) selectionFavourites--
            // is part of the banner
            val bannerTs = id.extra.getLong(AlbumKey.EXTRA_BANNER_TS)
            val bannerNodes = id.extra.getInt(AlbumKey.EXTRA_BANNER_NODES)
            // This throws unless the key carries the same banner extras it had when it was
            // selected.
            val bannerState = checkNotNull(selectionBanners[bannerTs])
            check(bannerState.allNodes == bannerNodes)
            // At zero the entry is removed, so the map holds only banners that are partly or fully
            // selected.
            if (bannerState.selectedNodes > 1) {
                selectionBanners[bannerTs] = bannerState.copy(selectedNodes = bannerState.selectedNodes - 1)
            } else {
                selectionBanners.remove(bannerTs)
            }
        }
        return isRemoved
    }

    /**
     * Writes selectionId as eight big-endian bytes.
     */
    fun idAsByteArray(): ByteArray = ByteBuffer.allocate(8).apply {
        putLong(selectionId)
    }.array()

    /**
     * The layout is the item count, 12 bytes per key (int id, long ts), the favourite count, then
     * a zero int; two keys take 36 bytes. Extras are not written.
     */
    fun dataAsByteArray(): ByteArray = ByteBuffer.allocate(
        4 /*size*/ + selectionItems.size * (AlbumKey.SIZE_BYTES)
                + 4 /*count of favourites*/ +
                + 4
    ).apply {
        fun putEntry(id: AlbumKey) {
            putInt(id.id)
            putLong(id.ts)
        }

        putInt(selectionItems.size)
        selectionItems.forEach(::putEntry)
        putInt(selectionFavourites)
        putInt(0)
    }.array()

    val albumKeys: List<AlbumKey>
        get() = selectionItems.toList()

    val firstItem: AlbumKey
        get() = selectionItems.first()

    data class BannerState(
        val selectedNodes: Int,
        val allNodes: Int
    )

    companion object {
        fun create(id: Long) = AlbumSelectionContainer(id)

        internal fun restore(
            id: Long,
            data: ByteArray,
            al: AlbumList
        ): AlbumSelectionContainer {
            // Only the count and the keys are read; the counters are rebuilt by setItemSelected.
            val test = AlbumSelectionContainer(id)

            ByteBuffer.wrap(data).run {
                var skip = getInt()
                while (skip > 0) {
                    val restoreItem = AlbumKey(
                        getInt(),
                        getLong()
                    )
                    val index = al.getNodeOrHeaderPosition(restoreItem)
                    // Keys with a negative position, or whose element is not an AlbumNode, are
                    // dropped.
                    if (index >= 0) {
                        val element = al.get(index)
                        if (element is AlbumNode) {
                            val banner = al.getCurrentBanner(index)
                            // The extras come from the current list's banner and node, not from
                            // the stored bytes.
                            val elementId = AlbumKey(element.id.id, element.id.ts)
                            elementId.extra.apply {
                                putLong(AlbumKey.EXTRA_BANNER_TS, banner.id.ts)
                                putInt(AlbumKey.EXTRA_BANNER_NODES, banner.nodes)
                                putBoolean(AlbumKey.EXTRA_NODE_IS_FAVOURITE, element.isFavourite)
                            }
                            test.setItemSelected(elementId)
                        }
                    }
                    skip -= 1
                }
            }
            return test
        }

    }
}
