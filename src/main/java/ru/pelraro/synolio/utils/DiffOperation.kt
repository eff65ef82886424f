package ru.pelraro.synolio.utils

/**
 * A wrapper class that represents an operation needed to transform oldItems into the newItems.
 */
@Suppress("unused")
sealed class DiffOperation<T> {
    /**
     * The index refers to the position in the resulting list.
     */
    data class Add<T>(
        val index: Int,
        val item: T
    ) : DiffOperation<T>()

    /**
     * The index refers to the position in the original list.
     */
    data class Remove<T>(
        val index: Int,
        val item: T
    ) : DiffOperation<T>()

    data class Replace<T>(
        val index: Int,
        val oldItem: T,
        val newItem: T
    ) : DiffOperation<T>()

    /**
     * The source index is in the old list and the target index is in the new list.
     */
    data class Move<T>(
        val fromIndex: Int,
        val toIndex: Int,
        val item: T
    ) : DiffOperation<T>()
}
