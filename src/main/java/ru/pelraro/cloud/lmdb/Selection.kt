/*
 * Models selection of LmdbKey items: interfaces for selection state, UI mode and the selected
 * collection, one in-memory collection and a byte format for keys. CollectionImpl tracks the
 * selected keys, a running favourites count and, for each header, how many of its elements are
 * selected. A header key counts as contained only when all of its elements are selected. Id
 * renders the selection id as hex or as eight bytes.
 */
package ru.pelraro.cloud.lmdb

import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import java.nio.ByteBuffer

object Selection {

    /**
     * id selection по умолчанию
     */
    const val DEFAULT_SELECTION_ID: Long = Long.MAX_VALUE

    /**
     * ключ в extras intent для передачи id selection в формате [Long]
     */
    const val EXTRA_SELECTION_ID = "extra_selection_id"

    /**
     * состояние выбора: включён ли режим выбора и выбран ли элемент
     */
    interface State {

        val isSelectionMode: Boolean

        fun isSelectedItem(key: LmdbKey): Boolean

    }

    /**
     * включение/выключение режима в UI
     */
    interface Mode {

        val isSelectionMode: Boolean

        fun startSelectionMode()

        fun startSelectionMode(item: Item)

        fun stopSelectionMode()
    }

    /**
     * коллекция ключей, выбранных для обработки
     */
    interface Collection {

        val keys: ImmutableList<LmdbKey>

        val size: Int

        val selectionId: Id

        /**
         * все ли `selected` добавлены в избранное
         */
        val isAllFavourite: Boolean

        /**
         * само-инвертирующее добавление/удаление из коллекции [item]
         *
         * @return true - добавлено, false- удалено
         */
        fun setItemOpposite(item: Item): Boolean

        fun setItemSelected(item: Item): Boolean

        fun setItemUnselected(item: Item): Boolean

        fun containsKey(key: LmdbKey): Boolean

        val favourites: Int

        companion object {

            /**
             * Selects the items in order, so a repeated key is counted once.
             */
            fun selected(selectionId: Id, items: List<Item>): Collection {
                return CollectionImpl(selectionId).apply {
                    items.forEach { setItemSelected(it) }
                }
            }

            fun empty(selectionId: Id): Collection = CollectionImpl(selectionId)

            /**
             * The layout is an int count, then an int id and a long ts for each key (12 bytes
             * each), then an int favourites count, all big-endian. Two keys take 8 + 24 = 32
             * bytes.
             */
            fun packManual(keys: ImmutableList<LmdbKey>, favourites: Int = 0): ByteArray {
                val bytes = ByteBuffer.allocate(8 + 12 * keys.size)
                bytes.putInt(keys.size)
                keys.forEach { key ->
                    bytes.putInt(key.id)
                    bytes.putLong(key.ts)
                }
                bytes.putInt(favourites)
                return bytes.array()
            }

            fun pack(collection: Collection): ByteArray {
                return packManual(collection.keys, collection.favourites)
            }

            /**
             * Reads the count and key pairs written by packManual and ignores the trailing
             * favourites count. A count of zero or less gives an empty list, and a count larger
             * than the data makes ByteBuffer throw BufferUnderflowException.
             */
            fun restoreKeys(buffer: ByteArray): ImmutableList<LmdbKey> {
                val bytes = ByteBuffer.wrap(buffer)
                var size = bytes.int

                if (size <= 0) return ListUtils.emptyImmutableList()
                else {
                    val list = buildList<LmdbKey>(size) {
                        while (size > 0) {
                            val id = bytes.int
                            val ts = bytes.long
                            add(SnapshotKey(id, ts))
                            --size
                        }
                    }

                    return ListUtils.toImmutableList(list)
                }
            }
        }
    }

    data class Header(
        val id: Long,
        val elements: Int
    )

    data class Item(
        val key: LmdbKey,
        val isFavourite: Boolean,
        val header: Header? = null
    )

    private class CollectionImpl(override val selectionId: Id) : Collection {

        private val selectedKeys = mutableSetOf<LmdbKey>()
        /**
         * Maps a header id to its selected and total element counts. An entry exists only while at
         * least one of its elements is selected.
         */
        private val selectedHeaders = mutableMapOf<Long, HeaderState>()
        override val size: Int
            get() = selectedKeys.size

        /**
         * An empty selection is never all favourite. For example, 3 keys with 3 favourites gives
         * true.
         */
        override val isAllFavourite: Boolean
            get() = if (size == 0) false else size == favourites

        /**
         * The toggle is decided by containsKey, so for a header key it depends on full header
         * selection rather than on selectedKeys.
         */
        override fun setItemOpposite(item: Item): Boolean {
            return if (containsKey(item.key)) {
                setItemUnselected(item).let { false }
            } else {
                setItemSelected(item).let { true }
            }
        }

        /**
         * A key that is already present returns false and changes nothing. The first item of a
         * header records the element total, and later items must match it or check throws. For
         * example, two picks from a 3-element header give HeaderState(2, 3).
         */
        override fun setItemSelected(item: Item): Boolean {
            return if (selectedKeys.add(item.key)) {
                if (item.isFavourite) ++favouritesInSelected
                if (item.header != null) {
                    val header = selectedHeaders[item.header.id]
                    val state = if (header == null) {
                        HeaderState(1, item.header.elements)
                    } else {
                        check(header.allNodes == item.header.elements)
                        HeaderState(header.selectedNodes + 1, header.allNodes)
                    }
                    selectedHeaders[item.header.id] = state
                }
                true
            } else false
        }

        /**
         * An absent key returns false. A present header must already have an entry with the same
         * total, or an exception is thrown. The entry for the last selected element is removed
         * rather than left at (0, 3).
         */
        override fun setItemUnselected(item: Item): Boolean {
            return if (selectedKeys.remove(item.key)) {
                if (item.isFavourite) --favouritesInSelected
                if (item.header != null) {
                    val header = checkNotNull(selectedHeaders[item.header.id])
                    check(header.allNodes == item.header.elements)
                    if (header.selectedNodes > 1) {
                        selectedHeaders[item.header.id] = HeaderState(header.selectedNodes - 1, header.allNodes)
                    } else {
                        selectedHeaders.remove(item.header.id)
                    }
                }
                true
            } else false
        }

        /**
         * The key's ts is used as the header id. For example, HeaderState(2, 3) gives false and
         * (3, 3) gives true.
         */
        override fun containsKey(key: LmdbKey): Boolean {
            return if (key.isHeader) {
                val header = selectedHeaders[key.ts]
                (header != null && header.selectedNodes == header.allNodes)
            } else {
                selectedKeys.contains(key)
            }
        }

        override val keys: ImmutableList<LmdbKey>
            get() = ListUtils.toImmutableList(selectedKeys)

        override val favourites: Int
            get() = favouritesInSelected

        /**
         * Changes only when a key is really added or removed, using the caller's isFavourite flag
         * each time.
         */
        private var favouritesInSelected = 0

        private data class HeaderState(
            val selectedNodes: Int,
            val allNodes: Int
        )
    }

    private const val HEX_RADIX = 16

    @JvmInline
    value class Id(val value: Long) {
        /**
         * Gives unpadded hex; DEFAULT_SELECTION_ID gives 7fffffffffffffff.
         */
        fun asString() = value.toString(HEX_RADIX)

        /**
         * ByteBuffer is big-endian by default, so Id(1) gives seven zero bytes followed by 1.
         */
        fun asStorage(): IdBytes = ByteBuffer.allocate(8).apply {
            putLong(
                value
            )
        }.array().let {
            IdBytes(
                it
            )
        }

        companion object {
            @JvmStatic
            fun fromLong(sid: Long): Id = Id(sid)
        }
    }

    @JvmInline
    value class IdBytes(val bytes: ByteArray)

    @JvmStatic
    fun idAsHexString(sid: Long): String = sid.toString(HEX_RADIX)
}
