/*
 * Gives the first adapter item a top offset and the last item a bottom offset. Both values come
 * either from LayoutMetrics or from fixed pixel amounts, and the constructor that was used decides
 * which source applies for the decoration's whole life.
 */
package ru.pelraro.components.phonegallerybrowser

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.LayoutMetrics

class EdgePaddingItemDecoration : RecyclerView.ItemDecoration {
    /**
     * When set, this takes precedence over paddingTop and paddingBottom; only the first
     * constructor sets it.
     */
    private var barsHeightProvider: LayoutMetrics? = null
    private var paddingTop = 0
    private var paddingBottom = 0

    private val adapter: RecyclerView.Adapter<*>

    constructor(adapter: RecyclerView.Adapter<*>, barsHeightProvider: LayoutMetrics) {
        this.adapter = adapter
        this.barsHeightProvider = barsHeightProvider
    }

    constructor(adapter: RecyclerView.Adapter<*>, paddingTop: Int, paddingBottom: Int) {
        this.adapter = adapter
        this.paddingTop = paddingTop
        this.paddingBottom = paddingBottom
    }

    private fun isLastItem(position: Int): Boolean {
        return position == adapter.itemCount - 1
    }

    private fun isFirstItem(position: Int): Boolean {
        return position == 0
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildViewHolder(view).adapterPosition
        outRect.left = 0
        // A lone item is both first and last, so it gets both offsets; with fixed values 16 and 32
        // and one item, top is 16 and bottom is 32.
        outRect.top =
            (if (barsHeightProvider != null) barsHeightProvider!!.getBottomBarHeight() else paddingTop).takeIf { isFirstItem(position) } ?: 0
        outRect.right = 0
        outRect.bottom =
            (if (barsHeightProvider != null) barsHeightProvider!!.getAvailableHeight() else paddingBottom).takeIf { isLastItem(position) } ?: 0
    }
}
