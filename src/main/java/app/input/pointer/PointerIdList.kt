/*
 * Growable list of distinct pointer id values backed by a LongArray, where size marks how many
 * leading slots are live.
 */
package app.input.pointer

import androidx.compose.ui.input.pointer.PointerId
import kotlin.math.max

internal class PointerIdList {
    private var ids: LongArray = LongArray(2)

    var size: Int = 0
        private set

    /**
     * The new capacity is the larger of minSize and double the old one; for example, capacity 2
     * with minSize 6 grows to 6.
     */
    private fun grow(minSize: Int): LongArray {
        return ids.copyOf(max(minSize, ids.size * 2)).also {
            ids = it
        }
    }

    /**
     * Duplicates are rejected by a linear scan, and new ids go at index size.
     */
    fun add(value: Long): Boolean {
        return if (!contains(value)) {
            set(size, value)
            true
        } else {
            false
        }
    }

    /**
     * Only size is reset, so the array keeps its capacity and its old values.
     */
    fun clear() {
        size = 0
    }

    fun contains(pointerIdValue: Long): Boolean {
        for (i in 0 until size) {
            if (ids[i] == pointerIdValue) {
                return true
            }
        }
        return false
    }

    /**
     * Callers must keep the index below size, because slots past it can hold stale values.
     */
    fun get(index: Int): PointerId = PointerId(ids[index])

    fun isEmpty() = size == 0

    /**
     * Only the first match is removed, and later entries shift left to keep their order.
     */
    fun remove(pointerIdValue: Long): Boolean {
        for (i in 0 until size) {
            if (pointerIdValue == ids[i]) {
                for (j in i until size - 1) {
                    ids[j] = ids[j + 1]
                }
                size--
                return true
            }
        }
        return false
    }

    fun removeAt(index: Int): Boolean {
        if (index < size) {
            for (j in index until size - 1) {
                ids[j] = ids[j + 1]
            }
            size--
            return true
        }
        return false
    }

    /**
     * An index past size extends size, and any skipped slots keep whatever the array already held.
     */
    fun set(index: Int, value: Long) {
        val targetArray = if (index >= ids.size) {
            grow(index + 1)
        } else {
            ids
        }

        targetArray[index] = value

        if (index >= size) {
            size = index + 1
        }
    }
}
