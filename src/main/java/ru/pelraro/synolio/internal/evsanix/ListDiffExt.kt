/*
 * Converts a flowgrid ListDiff into generic diff operations, converting item data with the
 * supplied function and clamping indices, then applies them to the old list through DiffApplier.
 */
package ru.pelraro.synolio.internal.evsanix

import ru.pelraro.synolio.evsanix.attribute.flowgrid.ItemData
import ru.pelraro.synolio.evsanix.attribute.flowgrid.ListDiff
import ru.pelraro.synolio.evsanix.attribute.flowgrid.ListDiffOperation
import ru.pelraro.synolio.utils.DiffApplier
import ru.pelraro.synolio.utils.DiffOperation

internal fun <T> ListDiff.buildNewItems(
  oldItems: List<T>,
  itemConverter: (ItemData) -> T
): List<T> {
  // Each operation is clamped against the list size after the earlier adds. Remove and move
  // sources index the old list (see DiffOperation), so removes do not shrink that size.
  var size = oldItems.size
  val operations = operations.map { op ->
    op.toDiffOperation(
      oldSize = size,
      itemConverter = itemConverter
    ).also {
      // Only Add grows the running size: with 3 old items, an op after one add is clamped against
      // 4.
      when (op) {
        is ListDiffOperation.Add -> size++
        else -> Unit
      }
    }
  }
  return DiffApplier.applyDiff(oldItems, operations)
}

/**
 * Add and move targets may equal oldSize to append, while remove, replace and move sources must
 * name an existing element.
 */
internal fun <T> ListDiffOperation.toDiffOperation(
  oldSize: Int,
  itemConverter: (ItemData) -> T
): DiffOperation<T> {
  // With oldSize 3, an Add at 7 becomes 3, a Remove at 7 becomes 2.
  return when (this) {
    is ListDiffOperation.Add -> DiffOperation.Add(
      index = index.coerceIn(0, oldSize),
      item = itemConverter(item)
    )

    is ListDiffOperation.Remove -> DiffOperation.Remove(
      index = index.coerceIn(0, oldSize - 1),
      item = itemConverter(item)
    )

    is ListDiffOperation.Replace -> DiffOperation.Replace(
      index = index.coerceIn(0, oldSize - 1),
      oldItem = itemConverter(oldItem),
      newItem = itemConverter(newItem)
    )

    is ListDiffOperation.Move -> DiffOperation.Move(
      fromIndex = fromIndex.coerceIn(0, oldSize - 1),
      toIndex = toIndex.coerceIn(0, oldSize),
      item = itemConverter(item)
    )
  }
}
