/*
 * Adapts RecyclerView scroll events to a PagingScrollCallback. State changes pass through for the
 * idle, dragging and settling states only. Each onScrolled reports the adapter item count, the
 * first and last positions from RecyclerPositions, and the scroll deltas. Equality follows the
 * wrapped callback, as in the layout listener wrapper.
 */
package com.vk.lists

import android.os.Trace
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING

internal class PagingOnScrollListenerWrapper(
    private val scrollCallback: PagingScrollCallback
) : RecyclerView.OnScrollListener() {

    /**
     * Two wrappers of the same callback are equal, so a fresh wrapper matches one already added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as PagingOnScrollListenerWrapper

        if (scrollCallback != other.scrollCallback) return false

        return true
    }

    override fun hashCode() = scrollCallback.hashCode()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Any state other than these three is dropped.
        when (newState) {
            SCROLL_STATE_IDLE -> scrollCallback.onStateChanged(SCROLL_STATE_IDLE)
            SCROLL_STATE_DRAGGING -> scrollCallback.onStateChanged(SCROLL_STATE_DRAGGING)
            SCROLL_STATE_SETTLING -> scrollCallback.onStateChanged(SCROLL_STATE_SETTLING)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Marks each onScrolled as a trace section; finally ends it even if the callback throws,
        // keeping begin and end paired.
        Trace.beginSection("PagingOnScrollListenerWrapper.onScrolled")
        try {
            // A missing adapter counts as zero items.
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            val firstVisiblePosition = RecyclerPositions.firstVisiblePosition(recyclerView)
            val lastVisiblePosition = RecyclerPositions.lastVisiblePosition(recyclerView)
            scrollCallback.onPositionsChanged(itemCount, firstVisiblePosition, lastVisiblePosition, dx, dy)
        } finally {
            Trace.endSection()
        }
    }
}
