/*
 * Keeps an in-memory selection of item ids with running totals for byte size and folder count, and
 * converts it to and from a flat byte array. restore and dataAsByteArray share one big-endian
 * layout: int item count, that many int ids, int hash length, hash bytes, long total size, int
 * folder count. The totals change only through setItemSelected and setItemUnselected, so they
 * match the id set only if each call passes the item's real folder flag and size.
 */
package ru.pelraro.cloud.lmdb

import java.nio.ByteBuffer

private typealias StorageType = LinkedHashSet<Int>

internal class SelectionContainer private constructor(
    val selectionId: Long,
    private val selectionItems: MutableSet<Int>,
    val listingHash: ByteArray?,
    private var selectionSize: Long,
    private var selectionFolders: Int,
) : SelectionStorage {

    companion object {
        fun create(
            id: Long,
            hash: ByteArray?
        ): SelectionContainer = SelectionContainer(id, hash)

        /**
         * Reads fields in exactly the order dataAsByteArray writes them; a hash length of zero or
         * less gives a null hash.
         */
        fun restore(id: Long, data: ByteArray): SelectionContainer {
            val buffer = ByteBuffer.wrap(data)
            val itemsCount = buffer.int
            val items = if (0 < itemsCount)
                StorageType(itemsCount)
            else
                StorageType()
            var counter = itemsCount
            while (0 < counter) {
                items.add(buffer.int)
                counter--
            }
            val hashSize = buffer.int
            val hash = if (0 < hashSize) {
                val buff = ByteArray(hashSize)
                for (index in 0 until hashSize) {
                    val byte = buffer.get()
                    buff[index] = byte
                }
                buff
            } else null
            val size = buffer.long
            val folders = buffer.int

            return SelectionContainer(id, items, hash, size, folders)
        }
    }

    // Starts an empty selection with zero size and zero folders.
    private constructor(id: Long, hash: ByteArray?) :
            this(id, StorageType(), hash, 0, 0)

    fun dataAsByteArray(): ByteArray {
        // trailing 12 bytes: long selection size + int folders count
        val size = (selectionItems.size + 1) * Integer.SIZE / java.lang.Byte.SIZE +
                ((listingHash?.size ?: 0) + 1) * Integer.SIZE / java.lang.Byte.SIZE + 12
        // Two items and no hash need (2+1)*4 + (0+1)*4 + 12 = 28 bytes.
        val buffer = ByteBuffer.allocate(size)
        buffer.putInt(selectionItems.size)
        // The linked set keeps insertion order, so ids come back from restore in the order they
        // were selected.
        selectionItems.forEach {
            buffer.putInt(it)
        }
        buffer.putInt(listingHash?.size ?: 0)
        listingHash?.let {
            buffer.put(it)
        }
        buffer.putLong(selectionSize)
        buffer.putInt(selectionFolders)
        return buffer.array()
    }

    // Encodes the id as 8 big-endian bytes, the ByteBuffer default.
    fun idAsByteArray(): ByteArray {
        val buffer = ByteBuffer.allocate(java.lang.Long.SIZE / java.lang.Byte.SIZE)
        buffer.putLong(selectionId)
        return buffer.array()
    }

    override fun isItemSelected(id: Int): Boolean = selectionItems.contains(id)

    // Totals move only when the id is new; a repeated id returns false and changes nothing.
    override fun setItemSelected(id: Int, isFolder: Boolean, size: Long): Boolean {
        return if (selectionItems.add(id)) {
            selectionSize += size
            if (isFolder) selectionFolders++
            true
        } else {
            false
        }
    }

    // Unselecting must pass the same folder flag and size as selecting did, or the totals drift.
    override fun setItemUnselected(id: Int, isFolder: Boolean, size: Long): Boolean {
        return if (selectionItems.remove(id)) {
            selectionSize -= size
            if (isFolder) selectionFolders--
            true
        } else {
            false
        }
    }

    override val selectedFolderNumber: Int
        get() = selectionFolders

    override val selectedItemsSize: Long
        get() = selectionSize

    // Every selected id not counted as a folder counts as a file, so 5 items with 2 folders gives
    // 3.
    override val selectedFilesNumber: Int
        get() = selectionItems.size - selectionFolders

    override val selectedTotalNumber: Int
        get() = selectionItems.size

}
