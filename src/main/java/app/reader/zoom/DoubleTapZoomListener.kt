/*
 * Changes the scale of an R2FXLLayout when its callback fires. With threeStep set, it steps to a
 * middle scale, then to the maximum, then back to the minimum; otherwise it toggles between
 * minimum and maximum. The callback always returns true, even when the catch block skips a zoom
 * change.
 */
package app.reader.zoom

import org.readium.r2.navigator.epub.fxl.R2FXLLayout

class DoubleTapZoomListener(private val threeStep: Boolean) : R2FXLLayout.e_2 {

    private fun cycleZoom(view: R2FXLLayout, x: Float, y: Float) {
        var scale: Float = view.scale
        val minScale = view.minScale
        // midScale lies 30% of the way from minScale to maxScale. With min 1 and max 4 it is 1.9,
        // so scale 1 goes to 1.9, scale 2 goes to 4, and scale 4 goes back to 1.
        var midScale: Float = (view.maxScale - minScale) * 0.3f + minScale
        if (scale < midScale) {
            view.V(midScale, x, y, true)
        } else {
            if (scale >= midScale && scale < view.maxScale) {
                view.V(view.maxScale, x, y, true)
                return
            }

            view.W(view.minScale, true)
        }
    }

    private fun toggleZoom(view: R2FXLLayout, x: Float, y: Float) {
        // Any scale above the minimum, even slightly above, resets to the minimum instead of going
        // to the maximum.
        if (view.scale > view.minScale) {
            view.W(view.minScale, true)
        } else {
            view.V(view.maxScale, x, y, true)
        }
    }

    override fun a(view: R2FXLLayout, info: R2FXLLayout.m_2): Boolean {
        try {
            if (this.threeStep) {
                this.cycleZoom(view, info.a(), info.b())
            } else {
                this.toggleZoom(view, info.a(), info.b())
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            // the zoom change is skipped
        }

        return true
    }
}
