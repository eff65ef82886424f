/*
 * A no-op CanvasDrawable: enabling returns this same instance unchanged, and draw paints nothing
 * but reports true.
 */
package app.drawing2

import android.graphics.Canvas
import drawing.CanvasDrawable
import drawing.Enableable

class CanvasLayer : CanvasDrawable {
    override fun withEnabled(enabled: Boolean): Enableable {
        return this
    }

    override fun draw(canvas: Canvas): Boolean {
        return true
    }
}
