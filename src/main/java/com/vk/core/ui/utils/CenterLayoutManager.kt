/*
 * Makes smooth scrolling in a RecyclerView end with the target item centred in the visible area
 * rather than aligned to an edge. The layout manager keeps one scroller, gives it the new target
 * on each smoothScrollToPosition call and starts it.
 */
package com.vk.core.ui.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Centers the target view in a RecyclerView on [smoothScrollToPosition].
 */
class CenterLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val smoothScroller = CenterSmoothScroller(context)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * Ignores snapPreference and returns the box centre minus the view centre. For a box
         * 0..1000 and a view 1200..1400 this gives 500 - 1300 = -800, so the view moves 800 px
         * back to sit centred.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ) = (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
    }
}
