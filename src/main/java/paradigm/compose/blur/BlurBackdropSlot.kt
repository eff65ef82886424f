/*
 * Pairs a graphics layer with a mutable bounds state, so a caller can report where a region sits
 * and hand out targets that read those same bounds.
 */
package paradigm.compose.blur

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.layer.GraphicsLayer

class BlurBackdropSlot internal constructor(
    val layer: GraphicsLayer,
    private val rectState: MutableState<Rect>
) {

    fun updateBounds(bounds: Rect) {
        rectState.value = bounds
    }

    fun withActive(active: Boolean = true): BlurBackdropTarget {
        return BlurBackdropTarget(
            rect = rectState,
            layer = layer,
            active = active
        )
    }
}
