package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the view's corners by [radius] px. Without [roundBottomCorners] the outline reaches below
 * the view by the radius, so only the top corners look rounded.
 */
class RoundedOutlineProvider(
    private val radius: Float,
    private val roundBottomCorners: Boolean = true,
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val bottom = if (roundBottomCorners) view.height else view.height + radius.toInt()
        outline.setRoundRect(0, 0, view.width, bottom, radius)
    }
}
