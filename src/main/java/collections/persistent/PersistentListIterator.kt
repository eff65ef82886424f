/*
 * Walks a backing array in both directions, while the base iterator keeps the position and bounds.
 */
package collections.persistent

import java.util.NoSuchElementException

internal class PersistentListIterator<T>(private val buffer: Array<out T>, index: Int, size: Int)
    : AbstractListIterator<T>(index, size) {

    override fun next(): T {
        if (!hasNext())
            throw NoSuchElementException()
        return buffer[currentIndex()].also { setIndex(currentIndex() + 1) }
    }

    override fun previous(): T {
        if (!hasPrevious())
            throw NoSuchElementException()
        // The index moves before the read, so at cursor 3 previous returns buffer[2].
        setIndex(currentIndex() - 1)
        return buffer[currentIndex()]
    }

}
