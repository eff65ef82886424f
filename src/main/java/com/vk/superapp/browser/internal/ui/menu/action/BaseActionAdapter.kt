package com.vk.superapp.browser.internal.ui.menu.action

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter whose item list updates through DiffUtil instead of a full refresh.
 */
abstract class BaseActionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open var items: List<MenuItem2> = emptyList()
        set(newItems) {
            // The diff runs against the old list before the field is replaced, and updates are
            // dispatched only after, so callbacks see the new size.
            val diffResult = DiffUtil.calculateDiff(createDiffCallback(field, newItems))
            field = newItems
            diffResult.dispatchUpdatesTo(this)
        }

    protected open fun createDiffCallback(
        oldList: List<MenuItem2>,
        newList: List<MenuItem2>
    ): DiffUtil.Callback {
        return MenuDiffCallback(oldList, newList)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The view type comes from the item itself, so subclasses create holders by type.
     */
    override fun getItemViewType(position: Int): Int = items[position].type
}

/**
 * Compares menu rows by their stable id and then by value, so a row whose content changed is
 * rebound in place.
 */
private class MenuDiffCallback(
    private val oldList: List<MenuItem2>,
    private val newList: List<MenuItem2>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].itemId() == newList[newItemPosition].itemId()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
