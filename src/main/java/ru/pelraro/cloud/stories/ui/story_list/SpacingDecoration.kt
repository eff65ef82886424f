package ru.pelraro.cloud.stories.ui.story_list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the cells of the story list grid: each spacing is split between the two sides of
 * a cell (start half rounded down, end half takes the rest), as the tree's
 * ui/views/materialui/SpacingItemDecoration does, so adjacent cells add up to the full spacing.
 */
internal class SpacingDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalSpacing / 2
        outRect.right = horizontalSpacing - outRect.left
        outRect.top = verticalSpacing / 2
        outRect.bottom = verticalSpacing - outRect.top
    }
}
