/*
 * Turns layout changes of a RecyclerView into position reports for a PagingScrollCallback, so the
 * callback hears of a resize even without any scroll. It ignores non-RecyclerView views, views not
 * yet laid out, and layouts where width and height both stay the same. Otherwise it passes on the
 * adapter item count and the positions from RecyclerPositions, with zero scroll deltas.
 */
package com.vk.lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class PagingOnLayoutChangeListenerWrapper(
    private val scrollCallback: PagingScrollCallback
) : View.OnLayoutChangeListener {

    /**
     * Equality and hash follow the wrapped callback, so a fresh wrapper of the same callback
     * compares equal to one already added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false

        other as PagingOnLayoutChangeListenerWrapper

        if (scrollCallback != other.scrollCallback) return false

        return true
    }

    override fun hashCode() = scrollCallback.hashCode()

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val recyclerView = v as? RecyclerView ?: return
        // A pure move with the same size is skipped, e.g. left 0→10 and right 100→110 keep width
        // 100.
        if(!recyclerView.isLaidOut || (oldRight - oldLeft == right - left) && (oldBottom - oldTop == bottom - top))
        {
            return // not layout yet -or- view didn`t resize
        }
        // A missing adapter counts as zero items.
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        val firstVisiblePosition = RecyclerPositions.firstVisiblePosition(recyclerView)
        val lastVisiblePosition = RecyclerPositions.lastVisiblePosition(recyclerView)
        // dx and dy are zero because the change comes from layout, not scrolling.
        scrollCallback.onPositionsChanged(itemCount, firstVisiblePosition, lastVisiblePosition, 0, 0)
    }
}
