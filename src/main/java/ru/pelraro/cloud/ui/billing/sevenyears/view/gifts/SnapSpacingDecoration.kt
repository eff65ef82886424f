/*
 * Gives each carousel item half the distance on both sides, so neighbours sit exactly distance
 * apart. The first item's left offset and the last item's right offset equal getItemWidth, leaving
 * that much room beyond the ends. With a single item the position 0 branch applies. Without a
 * layout manager, the default offsets are kept.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.gifts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SnapSpacingDecoration(private val recycler: BaseGiftRecycler) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = recycler.layoutManager
        if (layoutManager != null) {
            val position = layoutManager.getPosition(view)
            val offsets = when(position) {
                0 -> {
                    val margin = recycler.getItemWidth(view)
                    Pair(margin, recycler.distance / 2)
                }
                state.itemCount - 1 -> {
                    val margin = recycler.getItemWidth(view)
                    Pair(recycler.distance / 2, margin)
                }
                else -> Pair(recycler.distance / 2, recycler.distance / 2)
            }
            outRect.left = offsets.first.toInt()
            outRect.right = offsets.second.toInt()
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
