/*
 * Pads a RecyclerView list with the bottom bar height above its first row and the available height
 * below its last row, as judged by the base class's isFirstRow and isLastRow; every other item
 * gets zero offsets.
 */
package ru.pelraro.components.phonegallerybrowser

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.animation.LayoutMetrics

class BarsOffsetItemDecoration(private val barsHeightProvider: LayoutMetrics) :
    BaseItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildViewHolder(view).adapterPosition
        outRect.left = 0
        outRect.top = if (isFirstRow(position, parent)) barsHeightProvider.getBottomBarHeight() else 0
        outRect.right = 0
        outRect.bottom = if (isLastRow(position, parent)) barsHeightProvider.getAvailableHeight() else 0
    }
}
