package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing of the search results: [spacing] shared out between the columns and under each row,
 * [topSpacing] above the first row. The cell's span index and size come from the grid's layout
 * params, so items that take the whole row (or half of it) are spaced as laid out.
 */
class SearchGridDecoration(
    private val topSpacing: Int,
    private val spacing: Int,
    private val columns: Int,
) : RecyclerView.ItemDecoration() {

    /** Whether the grid is in full-span mode (headers take the row, other items one column). */
    var fullSpanMode: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager as? GridLayoutManager
        val spanCount = manager?.spanCount ?: columns
        val lp = view.layoutParams as? GridLayoutManager.LayoutParams
        val spanIndex = lp?.spanIndex ?: 0
        val spanSize = lp?.spanSize ?: spanCount
        outRect.left = spacing * spanIndex / spanCount
        outRect.right = spacing - spacing * (spanIndex + spanSize) / spanCount
        val row = manager?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: (position / spanCount)
        outRect.top = if (row == 0) topSpacing else 0
        outRect.bottom = spacing
    }
}
