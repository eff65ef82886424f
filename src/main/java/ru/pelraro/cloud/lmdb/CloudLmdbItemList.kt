/*
 * Presents a folder listing held by a SectionCursor as a read-only List of Item, reading each node
 * from the cursor by index on every call rather than copying them. get wraps nodes as
 * CloudLmdbItem.File or Folder, and indexOf reverses this by matching an item's key against the
 * nodes. Parent paths come from a cursor context that the NodeRepository opens for the cursor's
 * transaction id.
 */
package ru.pelraro.cloud.lmdb

import app.filetab2.CloudNodeList
import app.filetab2.Item
import app.filetab2.ListingHash
import app.filetab2.Path2

import team.vk.cloud.filetab.api.domain.model.FileSort

class CloudLmdbItemList private constructor(
    override val path: Path2.FolderPath,
    override val fileSort: FileSort,
    private val nodeRepository: NodeRepository,
    private val sectionCursor: SectionCursor,
) : CloudNodeList() {
    companion object {
        internal fun empty(): CloudNodeList = CloudNodeList.empty()
        internal fun of(
            path: Path2.FolderPath,
            fileSort: FileSort,
            nodeRepository: NodeRepository,
            sectionCursor: SectionCursor,
        ): CloudLmdbItemList = CloudLmdbItemList(path, fileSort, nodeRepository, sectionCursor)
    }

    // Files are matched by local id and modification time, searching from the end of the list.
    private fun indexOfFile(localId: Int, ts: Long): Int =
        (size - 1 downTo 0).firstOrNull {
            // The !! throws NullPointerException if the cursor gives no node for an index below
            // size.
            val node = sectionCursor.nodeAtIndex(it)!!
            node.isFile && node.localId == localId && node.fileInfo.mtime == ts
        } ?: -1

    /**
     * Folders match on local id alone, scanning from index 0, so the first match wins.
     */
    private fun indexOfFolder(localId: Int): Int =
        (0..<size).firstOrNull {
            val node = sectionCursor.nodeAtIndex(it)!!
            node.isFolder && node.localId == localId
        } ?: -1

    override val listingHash: ListingHash?
        get() = sectionCursor.listingHash()?.let { ListingHash(it) }

    /**
     * checkNotNull throws IllegalStateException when no context opens; items other than
     * CloudLmdbItem.File or Folder map to Path2.UNDEFINED.
     */
    override fun getParentPath(item: Item): Path2 =
        checkNotNull(nodeRepository.beginCursorContext(sectionCursor.transactionId())).let {
            when (item) {
                is CloudLmdbItem.File -> Path2.FACTORY.create(it.getParentPath(item.node))
                is CloudLmdbItem.Folder -> Path2.FACTORY.create(it.getParentPath(item.node))
                else -> Path2.UNDEFINED
            }
        }

    override val size: Int
        get() = sectionCursor.lengthOfNodes()

    /**
     * Any other Item type gives -1, as does a key that matches no node.
     */
    override fun indexOf(element: Item): Int =
        when (element) {
            is CloudLmdbItem.File -> indexOfFile(element.key.id, element.key.ts)
            is CloudLmdbItem.Folder -> indexOfFolder(element.key.id)
            else -> -1
        }

    override fun isEmpty(): Boolean = sectionCursor.lengthOfNodes() == 0

    override fun iterator(): Iterator<Item> = CloudLmdbItemListIterator()

    /**
     * Gives the same index as indexOf: the last match for files and the first for folders.
     */
    override fun lastIndexOf(element: Item): Int = indexOf(element)

    override fun listIterator(): ListIterator<Item> = CloudLmdbItemListIterator()

    override fun toString(): String =
        "LmdbCloudItemList(${path.path}) = ${size})"

    override fun get(index: Int): Item =
        sectionCursor.nodeAtIndex(index)!!.let {
            // Every node that isn't a file becomes a Folder.
            if (it.isFile) CloudLmdbItem.File(it) else CloudLmdbItem.Folder(it)
        }

    override fun listIterator(index: Int): ListIterator<Item> = CloudLmdbItemListIterator(index)

    /**
     * Builds a new list eagerly with one get per index, so equal bounds give an empty list.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<Item> = (fromIndex until toIndex).map { get(it) }

    /**
     * index sits between elements: next returns get(index) then advances, and previous steps back
     * first, so from 0 a next then a previous both yield element 0; hasNext re-reads size each
     * time.
     */
    private inner class CloudLmdbItemListIterator(private var index: Int = 0): ListIterator<Item> {
        override fun hasNext(): Boolean = index < size
        override fun hasPrevious(): Boolean = index > 0
        override fun nextIndex(): Int = index
        override fun previousIndex(): Int = index - 1
        override fun next(): Item {
            if (!hasNext()) throw NoSuchElementException()
            return get(index++)
        }

        override fun previous(): Item {
            if (!hasPrevious()) throw NoSuchElementException()
            return get(--index)
        }
    }

    override fun contains(element: Item): Boolean = indexOf(element) >= 0

    override fun containsAll(elements: Collection<Item>): Boolean =
        elements.all { contains(it) }
}
