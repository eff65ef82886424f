package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips the view to the largest circle centred in its bounds. */
object CircleOutlineProvider : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val size = minOf(view.width, view.height)
        val left = (view.width - size) / 2
        val top = (view.height - size) / 2
        outline.setOval(left, top, left + size, top + size)
    }
}
