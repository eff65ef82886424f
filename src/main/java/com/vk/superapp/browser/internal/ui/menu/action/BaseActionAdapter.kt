/*
 * Base RecyclerView adapter for menu items that uses DiffUtil to animate list replacements. It
 * reports each item's type as its view type and leaves creating and binding holders to subclasses.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseActionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    open var items: List<MenuItem2> = emptyList()
        set(newItems) {
            // The diff is computed before the field is replaced and sent after, so getItemCount
            // already returns the new size when RecyclerView applies the updates.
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

    override fun getItemViewType(position: Int): Int = items[position].type
}
