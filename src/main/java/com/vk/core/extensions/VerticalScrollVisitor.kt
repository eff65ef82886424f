package com.vk.core.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll filter accepting a RecyclerView only when its layout manager scrolls vertically.
 */
object VerticalScrollVisitor : ScrollTargetFilter() {
    override fun canScrollRecyclerView(view: RecyclerView) = view.layoutManager?.canScrollVertically() == true
}
