/*
 * Replaces LinearLayoutManager's smooth scroll with a scroller that overrides two
 * LinearSmoothScroller hooks: the offset that aligns centers regardless of snapPreference, and the
 * per-pixel speed. A fresh scroller is built for each smoothScrollToPosition call.
 */
package ru.pelraro.search.common.ui.recycler

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * LayoutManager whose smooth scrolling brings the target item to the center
 */

internal class CenterLayoutManager(
    private val appContext: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(appContext, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = CenterSmoothScroller(appContext).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }

    private class CenterSmoothScroller(appContext: Context) : LinearSmoothScroller(appContext) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Example: a child spanning 100..300 has center 200, and a box spanning 0..1000 has
            // center 500. The result is 300, the shift that makes the two centers coincide.
            val childCenter = viewStart + (viewEnd - viewStart) / 2
            return boxStart + (boxEnd - boxStart) / 2 - childCenter
        }

        /**
         * Milliseconds spent per pixel, scaled down by screen density; for example, 70 / 420 dpi
         * gives about 0.167 ms per pixel.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = MILLISECONDS_TO_PIXELS / displayMetrics.densityDpi

        companion object {
            private const val MILLISECONDS_TO_PIXELS = 70f
        }
    }
}
