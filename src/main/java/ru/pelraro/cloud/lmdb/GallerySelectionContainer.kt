/*
 * Keeps one selection of gallery keys together with a favourites counter, the hidden subnode keys
 * of selected packs, and per-banner counts of selected versus total nodes. Selecting and
 * unselecting read those facts from each key's extra data and update every counter in step, so the
 * counters stay consistent only while all changes go through these methods. dataAsByteArray and
 * idAsByteArray turn the state into bytes. restore rebuilds the state by re-selecting each stored
 * key that is still found in a GalleryList.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

/**
 * Класс, хранящий внутри LMDB строчку элементов в промежуточом селекшине
 */
class GallerySelectionContainer private constructor(
    val selectionId: Long,
    private val selectionItems: MutableSet<GalleryKey>,
    private val hiddenItems: MutableSet<GalleryKey>,
    private var selectionFavourites: Int,
    private val selectionBanners: MutableMap<Long, BannerState>
) : GallerySelectionStorage {
    /**
     * Per-banner progress, keyed by banner ts; a banner counts as fully selected when
     * selectedNodes equals allNodes.
     */
    data class BannerState(val selectedNodes: Int, val allNodes: Int)

    /**
     * The create and restore factories use only this constructor, so the sets and the map are
     * always Linked ones and keep insertion order for serialization and getFirstItem.
     */
    private constructor(id: Long) : this(id, LinkedHashSet(), LinkedHashSet(), 0, LinkedHashMap())

    override fun isItemSelected(id: GalleryKey): Boolean {
        /**
         * Banner keys are answered from selectionBanners; for example, a banner with allNodes 3
         * and selectedNodes 2 reports false. Other keys are answered from selectionItems.
         */
        return if (isBanner(id)) {
            // Банеры не хранятся в итемах, а лежат в счетчиках количества нод в банере и количестве
            // выбранных нод внутри этого банера. Соответственно, если кол-во отмеченных нод внутри банера
            // равно общему колву нод в банере, то банер полностью отмечен
            val bannerTs = id.ts
            val bannerData = selectionBanners[bannerTs] ?: return false
            bannerData.selectedNodes == bannerData.allNodes
        } else {
            selectionItems.contains(id)
        }
    }

    override fun setItemSelected(id: GalleryKey): Boolean {
        val extra = id.extra
        val isNodeFavourite = extra.getBoolean("extra_node_is_favourite")
        // Counters change only when the key is newly added, so selecting an already selected key
        // leaves favourites, hidden items and banner counts unchanged.
        return if (selectionItems.add(id)) {
            if (isNodeFavourite) {
                selectionFavourites++
            }

            // сохраняем хешлист скрытых нод, если это сабнода пака
            val hiddenNodes = extra.getParcelableArrayList<GalleryKey>("extra_node_subnodes")
            if (hiddenNodes != null) {
                hiddenItems.addAll(hiddenNodes)
            }

            // запоминаем общее кол-во нод банера и увеличиваем счетчик выбранных в нем нод
            val banerTs = extra.getLong("extra_banner_ts")
            val banerCount = extra.getInt("extra_banner_nodes")
            val banerState = selectionBanners[banerTs]
            if (banerState == null) {
                selectionBanners[banerTs] = BannerState(1, banerCount)
            } else {
                // Проверка на целостность данных Банера
                check(banerState.allNodes == banerCount)
                selectionBanners[banerTs] = banerState.copy(selectedNodes = banerState.selectedNodes + 1)
            }
            true
        } else {
            false
        }
    }

    override fun setItemUnselected(id: GalleryKey): Boolean {
        val extra = id.extra
        val isNodeFavourite = extra.getBoolean("extra_node_is_favourite")
        // Mirrors setItemSelected: nothing changes unless the key was actually present.
        return if (selectionItems.remove(id)) {
            if (isNodeFavourite) {
                selectionFavourites--
            }

            // убираем хешлист скрытых нод, если это сабнода пака
            val hiddenNodes = extra.getParcelableArrayList<GalleryKey>("extra_node_subnodes")
            if (hiddenNodes != null) {
                hiddenItems.removeAll(hiddenNodes)
            }

            // уменьшаем счетчик выбранных нод банера, при последней ноде убираем банер
            val banerTs = extra.getLong("extra_banner_ts")
            val banerCount = extra.getInt("extra_banner_nodes")
            // A selected node must have a banner entry; checkNotNull throws IllegalStateException
            // when it does not.
            val banerState = checkNotNull(selectionBanners[banerTs])
            // Проверка на целостность данных Банера
            check(banerState.allNodes == banerCount)
            // For example, selectedNodes 2 becomes 1, while at 1 the entry is removed rather than
            // kept at zero, so a missing entry means nothing is selected in that banner.
            if (banerState.selectedNodes > 1) {
                selectionBanners[banerTs] = banerState.copy(selectedNodes = banerState.selectedNodes - 1)
            } else {
                selectionBanners.remove(banerTs)
            }

            true
        } else {
            false
        }
    }

    override fun setItemFlip(id: GalleryKey): Boolean {
        // Returns the new state: true when the key ends up selected and false when it was
        // unselected; the Boolean results of the inner calls are discarded.
        return if (isItemSelected(id)) {
            setItemUnselected(id)
            false
        } else {
            setItemSelected(id)
            true
        }
    }

    override fun isSelectedFavourite(): Boolean {
        // True only when at least one item is selected and every one was counted as a favourite,
        // for example 3 selected with 3 favourites. An empty selection gives false.
        val number = getSelectedNumber()
        if (number == 0) {
            return false
        }
        return number == selectionFavourites
    }

    override fun getSelectedNumber() = selectionItems.size

    override fun getHiddenNumber() = hiddenItems.size

    fun dataAsByteArray(): ByteArray {
        // The layout is an int count, then 12 bytes per selected key (int id, long ts), an int for
        // favourites, an int hidden count, and 12 bytes per hidden key. For example, 2 selected
        // and 1 hidden give 4+24+4+4+12 = 48 bytes, written big-endian by ByteBuffer.
        val bufSize = 4 + selectionItems.size * (4 + 8) + 4 + hiddenItems.size * (4 + 8) + 4
        val buf = ByteBuffer.allocate(bufSize)
        buf.putInt(selectionItems.size)
        selectionItems.forEach {
            buf.putInt(it.id)
            buf.putLong(it.ts)
        }
        buf.putInt(selectionFavourites)

        buf.putInt(hiddenItems.size)
        hiddenItems.forEach {
            buf.putInt(it.id)
            buf.putLong(it.ts)
        }

        return buf.array()
    }

    fun idAsByteArray(): ByteArray {
        // The selection id as 8 big-endian bytes.
        val buf = ByteBuffer.allocate(8)
        buf.putLong(selectionId)
        return buf.array()
    }

    fun getGalleryKeys() = selectionItems.toList()
    fun getHiddenKeys() = hiddenItems.toList()
    /**
     * Returns the first key in selection order, or null when nothing is selected.
     */
    fun getFirstItem() = selectionItems.firstOrNull()

    companion object {
        // Banner keys are recognised by an id equal to GalleryKey.BANNER_ID.
        private fun isBanner(id: GalleryKey) = id.id == GalleryKey.BANNER_ID

        fun create(id: Long): GallerySelectionContainer {
            return GallerySelectionContainer(id)
        }

        // Reads only the leading count and the key pairs. Favourites, hidden keys and banner
        // counts are rebuilt by setItemSelected from the current gallery list rather than read
        // from the data.
        fun restore(id: Long, data: ByteArray, gl: GalleryList): GallerySelectionContainer {
            return GallerySelectionContainer(id).apply {
                val buf = ByteBuffer.wrap(data)

                val n = buf.getInt()

                for (i in 0 until n) {
                    val itemId = GalleryKey(buf.getInt(), buf.getLong())

                    // Если мы нашли ноду, то восстановим ей данные
                    val index = gl.getNodeOrHeaderPosition(itemId)
                    // Keys no longer found in the list, or found at a position that is not a
                    // GalleryNode, are dropped from the restored selection.
                    if (index >= 0) {
                        val realItem = gl.get(index)
                        if (realItem is GalleryNode) {
                            // Восстанавливаем инфу про банер
                            val banerInfo = gl.getCurrentBanner(index)
                            // A fresh key is built so that its extras are filled from the current
                            // node and its banner, not from the stored bytes.
                            val key = GalleryKey(realItem.id.id, realItem.id.ts)
                            with(key.extra) {
                                putLong("extra_banner_ts", banerInfo.id.ts)
                                putInt("extra_banner_nodes", banerInfo.nodes)

                                // Восстанавливаем инфу про избранность
                                putBoolean("extra_node_is_favourite", realItem.isFavourite)

                                // Восстанавливаем список скрытых сабнод
                                val subNodeInfo = realItem.subNodeInfo
                                if (subNodeInfo != null) {
                                    putParcelableArrayList("extra_node_subnodes", ArrayList(subNodeInfo.getSubNodeList().map { GalleryKey(it.id, it.ts) }))
                                }
                            }

                            // Помечаем ноду как выбранную
                            setItemSelected(key)
                        }
                    }
                }
            }
        }
    }
}
