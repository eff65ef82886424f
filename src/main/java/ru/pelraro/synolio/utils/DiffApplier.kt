/*
 * Rebuilds a list from Add, Remove, Replace and Move operations, and inverts such operations to
 * recover the earlier list. applyDiff pins moved and added items at their target indices, fills
 * the remaining slots in order with old items that were neither removed nor moved away, then
 * applies replacements. restoreOriginal reverses each operation's direction and feeds the result
 * back into applyDiff on the new list.
 */
package ru.pelraro.synolio.utils

/**
 * Util class for applying diff operations to collections
 */
object DiffApplier {

    fun <T> applyDiff(
        oldItems: List<T>,
        operations: List<DiffOperation<T>>
    ): List<T> {

        val removeOperations = operations.filterIsInstance<DiffOperation.Remove<T>>()
        val addOperations = operations.filterIsInstance<DiffOperation.Add<T>>()
        val replaceOperations = operations.filterIsInstance<DiffOperation.Replace<T>>()
        val moveOperations = operations.filterIsInstance<DiffOperation.Move<T>>()

        val removedIndices = removeOperations.map { it.index }.toSet()
        val moveFromIndices = moveOperations.map { it.fromIndex }.toSet()

        // Move and Replace leave the size unchanged, e.g. 5 old items, 1 Remove and 2 Adds give 6
        // slots.
        val resultSize = oldItems.size - removeOperations.size + addOperations.size
        val resultArray = arrayOfNulls<Any>(resultSize)

        moveOperations.forEach { op ->
            resultArray[op.toIndex] = op.item
        }

        addOperations.forEach { op ->
            resultArray[op.index] = op.item
        }

        val unchangedItems = oldItems.filterIndexed { index, _ ->
            index !in removedIndices && index !in moveFromIndices
        }.iterator()

        // Gaps are filled left to right in old order, e.g. old [a,b,c] with Remove 0 and Add 0 of
        // x gives [x,b,c].
        for (i in 0 until resultSize) {
            if (resultArray[i] == null && unchangedItems.hasNext()) {
                resultArray[i] = unchangedItems.next()
            }
        }

        // Replacements run last, on result indices; indices outside the result are ignored.
        replaceOperations.forEach { op ->
            if (op.index in 0 until resultSize) {
                resultArray[op.index] = op.newItem
            }
        }

        @Suppress("UNCHECKED_CAST")
        return MutableList(resultSize) { resultArray[it] as T }
    }

    fun <T> restoreOriginal(
        newItems: List<T>,
        operations: List<DiffOperation<T>>
    ): List<T> {
        // Keyed by index and old item so a Move can find a Replace that hit its destination slot.
        val replaceByPosition = operations.filterIsInstance<DiffOperation.Replace<T>>()
            .associateBy { it.index to it.oldItem }
        val moveByDestination = operations.filterIsInstance<DiffOperation.Move<T>>()
            .associate { (it.toIndex to it.item) to it.fromIndex }

        val invertedOperations = operations.map { op ->
            when (op) {
                is DiffOperation.Add -> DiffOperation.Remove(op.index, op.item)
                is DiffOperation.Remove -> DiffOperation.Add(op.index, op.item)
                is DiffOperation.Replace -> {
                    // A Replace on a moved item's destination is redirected to the Move's source
                    // index, because the inverted Move carries the item back there.
                    val fromIndex = moveByDestination[op.index to op.oldItem]
                    if (fromIndex != null) {
                        DiffOperation.Replace(
                            index = fromIndex,
                            oldItem = op.newItem,
                            newItem = op.oldItem
                        )
                    } else {
                        DiffOperation.Replace(
                            index = op.index,
                            oldItem = op.newItem,
                            newItem = op.oldItem
                        )
                    }
                }
                is DiffOperation.Move -> {
                    // The item now at the destination is the replacement's new item, so the
                    // inverted Move carries that one back.
                    val replaceOp = replaceByPosition[op.toIndex to op.item]
                    if (replaceOp != null) {
                        DiffOperation.Move(
                            fromIndex = op.toIndex,
                            toIndex = op.fromIndex,
                            item = replaceOp.newItem
                        )
                    } else {
                        DiffOperation.Move(
                            fromIndex = op.toIndex,
                            toIndex = op.fromIndex,
                            item = op.item
                        )
                    }
                }
            }
        }

        // Applying the reversed operations to the new list should yield the original order.
        return applyDiff(newItems, invertedOperations)
    }
}
