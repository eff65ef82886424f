package vk.search.torlevan.cloud.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of grid rows: an item sharing its row with others gets half the gap on each
 * side; full-width rows and list layouts are left as laid out.
 */
class SearchItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize >= manager.spanCount) return
        val halfGap = (view.resources.displayMetrics.density * HALF_GAP_DP).toInt()
        outRect.set(halfGap, halfGap, halfGap, halfGap)
    }

    private companion object {
        const val HALF_GAP_DP = 2
    }
}
