/*
 * Walks an array from front to back using a single position counter.
 */
package kotlin.jvm.internal

import kotlin.jvm.internal.markers.KMappedMarker

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T>, KMappedMarker {
    private var index = 0

    override fun hasNext(): Boolean = this.index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the failed increment, so the counter stays at the array size and hasNext
            // keeps answering false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
