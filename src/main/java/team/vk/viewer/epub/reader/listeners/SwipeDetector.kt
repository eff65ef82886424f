package team.vk.viewer.epub.reader.listeners

import android.graphics.PointF
import team.vk.viewer.epub.reader.ReaderViewModel
import kotlin.math.abs

internal class SwipeDetector(private val onEvent: (ReaderViewModel.ReaderEvent) -> Unit) {

    private var swiped: Boolean = false

    fun reset() {
        swiped = false
    }

    // Fires once per drag, as soon as the horizontal offset exceeds 100
    fun onScroll(point: PointF) {
        // Only the absolute x of the given point is tested, so both directions send
        // PreviousChapter. Exactly 100 does not fire.
        if (abs(point.x) > 100f && !swiped) {
            swiped = true
            onEvent(ReaderViewModel.ReaderEvent.PreviousChapter)
        }
    }
}
