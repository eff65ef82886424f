/*
 * Lets DiffUtil match flow-grid items between an old and a new list by id alone.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.flowgrid

import androidx.recyclerview.widget.DiffUtil
import ru.pelraro.synolio.evsanix.attribute.flowgrid.ItemData

internal class FlowGridDiffCallback(
    private val oldItems: List<ItemData>,
    private val newItems: List<ItemData>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)
        // Positions out of range read as null, and two nulls count as the same item.
        return oldItem?.id == newItem?.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only ids are compared
        val oldItem = oldItems.getOrNull(oldItemPosition)
        val newItem = newItems.getOrNull(newItemPosition)
        // Because contents are judged by id too, an item that keeps its id gets no change
        // notification even if its other fields differ.
        return oldItem?.id == newItem?.id
    }
}
