/*
 * Presents a cloud listing as a read-only list that may hold one extra folder at a fixed position,
 * and that wraps folders with fixed names in VisualTypeFolderItem so they carry a visual type.
 * Reads go through get, which shifts positions at or after the injected slot by one to reach
 * origin. indexOf unwraps decorated folders and maps the position back. Instances come only from
 * createInjected and wrap.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import app.filetab2.CloudNodeList
import app.filetab2.FolderItem as Folder
import app.filetab2.Item
import app.filetab2.ListingHash
import app.filetab2.Path2 as Path
import app.filetab2.VisualFolder
import team.vk.cloud.filetab.api.domain.model.FileSort
import team.vk.cloud.filetab.api.domain.model.FolderVisualType

/**
 * View over [origin] that optionally shows [injected] at [injectedIndex]
 * and marks well-known folders with their visual type.
 */
class EmulatedCloudItemList private constructor(
    private val origin: CloudNodeList,
    private val injected: VisualFolder?,
    private val injectedIndex: Int?
) : CloudNodeList() {

    override val fileSort: FileSort
        get() = origin.fileSort

    override val listingHash: ListingHash?
        get() = origin.listingHash

    /**
     * The injected folder is not in origin, so its parent is taken to be the listed folder itself.
     * Other items are unwrapped first because origin only recognises its own objects.
     */
    override fun getParentPath(item: Item): Path {
        if (item === injected) {
            return origin.path
        }
        return origin.getParentPath(item.unwrapInjected())
    }

    override val path: Path.FolderPath
        get() = origin.path

    override val size: Int
        get() = origin.size + (if (injected != null) 1 else 0)

    override fun get(index: Int): Item {
        if (index !in 0 until size) {
            throw IndexOutOfBoundsException("Index: $index, size: $size")
        }
        // Only this slot yields the injected folder. Other indices are shifted into origin, and
        // matching folders are wrapped again on each call.
        return if (injectedIndex != null && index == injectedIndex) {
            checkNotNull(injected)
        } else {
            wrapFolder(origin[toOriginIndex(index)])
        }
    }

    override fun indexOf(element: Item): Int {
        if (element === injected) {
            return injectedIndex ?: -1
        }
        // Unwrapping lets a folder decorated by get and the plain origin item be found at the same
        // index.
        val index = origin.indexOf(element.unwrapInjected())
        if (index < 0) {
            return -1
        }
        return toWrappedIndex(index)
    }

    override fun isEmpty(): Boolean = size == 0

    override fun iterator(): Iterator<Item> = ItemIterator()

    override fun lastIndexOf(element: Item): Int {
        return indexOf(element)
    }

    override fun listIterator(): ListIterator<Item> = ItemIterator()

    override fun listIterator(index: Int): ListIterator<Item> = ItemIterator(index)

    /**
     * Builds a new list by calling get for each index, so the result is a copy and not a live
     * view.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<Item> = (fromIndex until toIndex).map { get(it) }

    override fun contains(element: Item): Boolean {
        return indexOf(element) >= 0
    }

    override fun containsAll(elements: Collection<Item>): Boolean {
        if (elements.isEmpty()) return true
        return elements.all { contains(it) }
    }

    override fun toString(): String {
        return "EmulatedCloudItemList(${path.path}, size=$size)"
    }

    /**
     * Example with injectedIndex 2: view index 3 is at least 2, so it reads origin index 2, while
     * view index 1 stays 1. Index 2 itself never reaches here because get answers it first.
     */
    private fun toOriginIndex(resultIndex: Int): Int {
        val injectedIdx = injectedIndex ?: return resultIndex
        return if (resultIndex >= injectedIdx) resultIndex - 1 else resultIndex
    }

    /**
     * Inverse of toOriginIndex: with injectedIndex 2, origin index 2 becomes 3 and origin index 1
     * stays 1.
     */
    private fun toWrappedIndex(originIndex: Int): Int {
        val injectedIdx = injectedIndex ?: return originIndex
        return if (originIndex >= injectedIdx) originIndex + 1 else originIndex
    }

    private fun wrapFolder(item: Item): Item {
        if (item !is Folder) return item
        val type = classify(item)
        return if (type == FolderVisualType.GENERIC) item else VisualTypeFolderItem(item, type)
    }

    /**
     * Names are compared to two fixed names, ignoring case. Any other folder is GENERIC, and
     * wrapFolder returns it unwrapped.
     */
    private fun classify(folder: Folder): FolderVisualType {
        return when {
            folder.name.equals("Camera Uploads", ignoreCase = true) ->
                FolderVisualType.CAMERA_UPLOAD
            folder.name.equals("\u00abTelegram\u00bb", ignoreCase = true) ->
                FolderVisualType.TELEGRAM
            else -> FolderVisualType.GENERIC
        }
    }

    private inner class ItemIterator(private var position: Int = 0) : ListIterator<Item> {

        override fun hasNext(): Boolean {
            return position < size
        }

        override fun hasPrevious(): Boolean {
            return position > 0
        }

        override fun nextIndex(): Int {
            return position
        }

        override fun previousIndex(): Int {
            return position - 1
        }

        override fun next(): Item {
            if (!hasNext()) throw NoSuchElementException()
            return get(position++)
        }

        override fun previous(): Item {
            if (!hasPrevious()) throw NoSuchElementException()
            return get(--position)
        }

    }

    companion object {

        fun createInjected(
            origin: CloudNodeList,
            injected: VisualFolder,
            index: Int
        ): CloudNodeList {
            // Clamps index into 0..origin.size so the folder lands at the front or the end instead
            // of failing. For example, origin size 5 with index 9 gives 5.
            return EmulatedCloudItemList(
                origin = origin,
                injected = injected,
                injectedIndex = index.coerceIn(0, origin.size)
            )
        }

        fun wrap(origin: CloudNodeList): CloudNodeList {
            return EmulatedCloudItemList(
                origin = origin,
                injected = null,
                injectedIndex = null
            )
        }
    }

}
