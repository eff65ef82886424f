// Stand-in for Groupie (com.xwray.groupie): a list of groups shown one after another, as one group.
package com.xwray.groupie

open class Section() : Group, GroupDataObserver {
    private val children = ArrayList<Group>()
    private val observers = ArrayList<GroupDataObserver>()

    constructor(groups: Collection<Group>) : this() {
        addAll(groups)
    }

    val groupCount: Int get() = children.size

    override val itemCount: Int get() = children.sumOf { it.itemCount }

    override fun getItem(position: Int): Item<*> {
        var start = 0
        for (child in children) {
            if (position < start + child.itemCount) return child.getItem(position - start)
            start += child.itemCount
        }
        throw IndexOutOfBoundsException("Section has $itemCount rows, asked for $position")
    }

    override fun getPosition(item: Item<*>): Int {
        var start = 0
        for (child in children) {
            val inner = child.getPosition(item)
            if (inner >= 0) return start + inner
            start += child.itemCount
        }
        return -1
    }

    open fun add(group: Group) {
        group.registerGroupDataObserver(this)
        children.add(group)
        notifyChanged()
    }

    open fun addAll(groups: Collection<Group>) {
        groups.forEach { it.registerGroupDataObserver(this) }
        children.addAll(groups)
        notifyChanged()
    }

    open fun remove(group: Group) {
        group.unregisterGroupDataObserver(this)
        children.remove(group)
        notifyChanged()
    }

    open fun clear() {
        children.forEach { it.unregisterGroupDataObserver(this) }
        children.clear()
        notifyChanged()
    }

    open fun update(groups: Collection<Group>) {
        children.forEach { it.unregisterGroupDataObserver(this) }
        children.clear()
        addAll(groups)
    }

    fun P(groups: Collection<Group>) = update(groups)

    fun notifyItemChanged(position: Int, payload: Any? = null) {
        observers.toList().forEach { it.onItemRangeChanged(this, position, 1, payload) }
    }

    private fun notifyChanged() {
        observers.toList().forEach { it.onChanged(this) }
    }

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        if (observer !in observers) observers.add(observer)
    }

    override fun unregisterGroupDataObserver(observer: GroupDataObserver) {
        observers.remove(observer)
    }

    override fun onChanged(group: Group) = notifyChanged()

    override fun onItemRangeChanged(group: Group, positionStart: Int, itemCount: Int, payload: Any?) {
        var start = 0
        for (child in children) {
            if (child === group) break
            start += child.itemCount
        }
        observers.toList().forEach { it.onItemRangeChanged(this, start + positionStart, itemCount, payload) }
    }
}

typealias o_2 = Section
