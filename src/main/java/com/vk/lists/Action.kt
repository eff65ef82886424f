package com.vk.lists

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a plain list of items; subclasses create and bind the holders, the
 * items live in [dataSource].
 */
abstract class Action<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /** The adapter's current items. */
    class DataSource<T> {
        var list: List<T> = emptyList()
            internal set
    }

    val dataSource = DataSource<T>()

    fun getItemAt(position: Int): T = dataSource.list[position]

    /** Replaces all items and redraws the list. */
    fun setItems(items: List<T>) {
        dataSource.list = items.toList()
        notifyDataSetChanged()
    }

    fun clear() = setItems(emptyList())

    override fun getItemCount(): Int = dataSource.list.size
}
