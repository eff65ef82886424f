/*
 * Helpers that tell a grid decoration whether an adapter position lies in the first or last row,
 * from the adapter's item count and the span count. Both expect a GridLayoutManager on the list.
 */
package ru.pelraro.components.phonegallerybrowser

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class BaseItemDecoration : RecyclerView.ItemDecoration() {
    fun isLastRow(position: Int, recyclerView: RecyclerView): Boolean {
        val count = if (recyclerView.adapter != null) recyclerView.adapter!!.itemCount else 0
        val layoutManager =
            recyclerView.layoutManager as GridLayoutManager?
        val spanCount = layoutManager!!.spanCount
        val remainder = count % spanCount
        // A partial last row starts at count minus the remainder, a full one at count minus
        // spanCount: 10 items in 3 spans gives 9, and 9 items gives 6.
        val firstItemInLastRow = count - if (remainder != 0) remainder else spanCount
        return position >= firstItemInLastRow
    }

    fun isFirstRow(position: Int, recyclerView: RecyclerView): Boolean {
        val layoutManager =
            recyclerView.layoutManager as GridLayoutManager?
        return position < layoutManager!!.spanCount
    }
}
