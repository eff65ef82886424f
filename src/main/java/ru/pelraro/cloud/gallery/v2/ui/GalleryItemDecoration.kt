/*
 * Adds spacing around gallery cells in a RecyclerView, except cells spanning the full grid width
 * that are not FullSpanItemViewHolder, which get none.
 */
package ru.pelraro.cloud.gallery.v2.ui

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.PatternLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.pelraro.cloud.gallery.v2.vh.FullSpanItemViewHolder

class GalleryItemDecoration(
    private val spanCount: Int,
    spacingBetween: Int
) : RecyclerView.ItemDecoration() {
    private val halfSpacing = spacingBetween / 2
    /**
     * Splitting odd spacing keeps the total: spacing 5 gives half 2 and other half 3, so
     * neighbouring cells meet with 3 + 2 = 5 pixels.
     */
    private val otherHalfSpacing = spacingBetween - halfSpacing

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Requires PatternLayoutManager; any other layout params type throws ClassCastException.
        val layoutParams = view.layoutParams as PatternLayoutManager.LayoutParams
        val holder = parent.getChildViewHolder(view)

        if (layoutParams.getCellSize() == spanCount && holder !is FullSpanItemViewHolder) {
            outRect.bottom = 0
            outRect.top = 0
            outRect.right = 0
            outRect.left = 0
        } else {
            outRect.left = halfSpacing
            outRect.right = otherHalfSpacing
            outRect.top = halfSpacing
            outRect.bottom = otherHalfSpacing
        }
    }
}
