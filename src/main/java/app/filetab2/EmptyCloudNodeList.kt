/*
 * Shared empty CloudNodeList: it has no items, an undefined path, no listing hash and the default
 * sort, and each accessor answers as an empty list would.
 */
package app.filetab2

import app.filetab.util.FileListUtils
import app.filetab2.Path2.FolderPath
import team.vk.cloud.filetab.api.domain.model.FileSort

object EmptyCloudNodeList : CloudNodeList() {

    private const val SIZE = 0

    override val path: FolderPath
        get() = Path2.UNDEFINED

    override val size: Int = SIZE

    override fun isEmpty(): Boolean = true

    override fun listIterator(): ListIterator<Item> = NodeIterator

    /**
     * Only index 0 is a valid start for an empty list's iterator; any other index throws.
     */
    override fun listIterator(index: Int): ListIterator<Item> {
        if (index != 0)
            throw IndexOutOfBoundsException("Index: $index")
        return NodeIterator
    }

    override fun containsAll(elements: Collection<Item>) = elements.isEmpty()
    override fun contains(element: Item) = false
    override fun indexOf(element: Item) = -1
    override fun lastIndexOf(element: Item) = -1
    override fun iterator(): Iterator<Item> = NodeIterator

    override fun get(index: Int): Item {
        throw IndexOutOfBoundsException("EmptyCloudNodeList doesn't contain element at index $index.")
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<Item> {
        // Only the empty range 0 to 0 is valid, and it returns this same object.
        if (fromIndex == 0 && toIndex == 0) return this
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex")
    }

    override fun toString() = "[]"
    /**
     * Equal to any empty CloudNodeList, whatever its path or sort; hashCode 1 is what the List
     * contract gives an empty list.
     */
    override fun equals(other: Any?) = other is CloudNodeList && other.isEmpty()
    override fun hashCode() = 1

    override fun getParentPath(item: Item): Path2 = Path2.UNDEFINED

    override val listingHash: ListingHash?
        get() = null

    override val fileSort: FileSort
        get() = FileListUtils.getDefaultSort()
}
