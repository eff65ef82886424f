/*
 * Keeps a carousel's currentSnapPosition in step with the centered item on every scroll frame.
 * Once scrolling goes idle, it reports that position through updateSelectedPosition only if it
 * differs from the last report, so listeners hear one value per settle rather than every frame.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.gifts

import androidx.recyclerview.widget.RecyclerView

class SnapPositionListener(private val recycler: BaseGiftRecycler) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recycler.currentSnapPosition != recycler.selectedPosition) {
            recycler.updateSelectedPosition(recycler.currentSnapPosition)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recycler.layoutManager
        if (layoutManager != null) {
            recycler.getSnapView()?.let {
                val position = layoutManager.getPosition(it)
                if (recycler.currentSnapPosition != position) {
                    recycler.currentSnapPosition = position
                }
            }
        }
    }
}
