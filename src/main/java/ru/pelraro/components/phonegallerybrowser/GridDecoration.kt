package ru.pelraro.components.phonegallerybrowser

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the picker grid cells: half the padding on each side between cells, the full padding above
 * the first row and below the last.
 */
class GridDecoration(private val padding: Int) : BaseItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val half = padding / 2
        outRect.set(
            half,
            if (isFirstRow(position, parent)) padding else half,
            half,
            if (isLastRow(position, parent)) padding else half
        )
    }
}
