// Stand-in for Groupie (com.xwray.groupie): a RecyclerView adapter that shows a list of groups (items and sections).
// The one-letter members are the names under which the app's code calls the same operations.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {
    private val groups = ArrayList<Group>()
    private var onItemClickListener: OnItemClickListener? = null
    var spanCount: Int = 1

    val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = try {
            getItem(position).getSpanSize(spanCount, position)
        } catch (e: IndexOutOfBoundsException) {
            spanCount
        }
    }

    val groupCount: Int get() = groups.size

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun getItem(position: Int): Item<*> {
        var start = 0
        for (group in groups) {
            if (position < start + group.itemCount) return group.getItem(position - start)
            start += group.itemCount
        }
        throw IndexOutOfBoundsException("Adapter has $itemCount rows, asked for $position")
    }

    fun getAdapterPosition(item: Item<*>): Int {
        var start = 0
        for (group in groups) {
            val inner = group.getPosition(item)
            if (inner >= 0) return start + inner
            start += group.itemCount
        }
        return -1
    }

    fun add(group: Group) {
        group.registerGroupDataObserver(this)
        groups.add(group)
        notifyDataSetChanged()
    }

    fun addAll(newGroups: Collection<Group>) {
        newGroups.forEach { it.registerGroupDataObserver(this) }
        groups.addAll(newGroups)
        notifyDataSetChanged()
    }

    fun remove(group: Group) {
        group.unregisterGroupDataObserver(this)
        groups.remove(group)
        notifyDataSetChanged()
    }

    fun clear() {
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        notifyDataSetChanged()
    }

    fun update(newGroups: Collection<Group>) {
        groups.forEach { it.unregisterGroupDataObserver(this) }
        groups.clear()
        addAll(newGroups)
    }

    fun updateAsync(newGroups: List<Group>, detectMoves: Boolean, listener: OnAsyncUpdateListener?) {
        update(newGroups)
        listener?.onUpdateComplete()
    }

    fun submitList(newGroups: List<Group>, onDone: () -> Unit) {
        update(newGroups)
        onDone()
    }

    fun D(newGroups: Collection<Group>) = addAll(newGroups)
    fun G(position: Int): Item<*> = getItem(position)
    fun K(): GridLayoutManager.SpanSizeLookup = spanSizeLookup
    fun O(newGroups: Collection<Group>) = update(newGroups)
    fun W(count: Int) {
        spanCount = count
    }
    fun X(newGroups: Collection<Group>) = update(newGroups)
    fun c0(newGroups: Collection<Group>) = update(newGroups)

    override fun getItemCount(): Int = groups.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int = getItem(position).getViewType()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val item = (0 until itemCount).map { getItem(it) }.first { it.getViewType() == viewType }
        return (item as Item<VH>).createViewHolder(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position) as Item<VH>
        holder.item = item
        // The adapter's own click handling is set before the item binds, so listeners that an item sets on its
        // root view in bind stay.
        val listener = onItemClickListener
        if (listener != null && item.isClickable()) {
            holder.itemView.setOnClickListener { listener.onItemClick(item, it) }
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
        item.bind(holder, position, payloads)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: VH) {
        (holder.item as? Item<VH>)?.unbind(holder)
        holder.item = null
    }

    override fun onChanged(group: Group) = notifyDataSetChanged()

    override fun onItemRangeChanged(group: Group, positionStart: Int, itemCount: Int, payload: Any?) {
        var start = 0
        for (g in groups) {
            if (g === group) break
            start += g.itemCount
        }
        notifyItemRangeChanged(start + positionStart, itemCount, payload)
    }
}

open class GroupieAdapter : GroupAdapter<GroupieViewHolder>()

typealias h_2 = GroupieAdapter
