// Stand-in for Groupie (com.xwray.groupie): a group of list rows and the observer that hears its changes.
package com.xwray.groupie

interface Group {
    val itemCount: Int
    fun getItem(position: Int): Item<*>
    fun getPosition(item: Item<*>): Int
    fun registerGroupDataObserver(observer: GroupDataObserver)
    fun unregisterGroupDataObserver(observer: GroupDataObserver)
}

interface GroupDataObserver {
    fun onChanged(group: Group)
    fun onItemRangeChanged(group: Group, positionStart: Int, itemCount: Int, payload: Any?)
}

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: android.view.View)
}

fun interface OnAsyncUpdateListener {
    fun onUpdateComplete()
}

typealias d_2 = Group
