package drawing

import android.graphics.Canvas

/**
 * Canvas based drawable interface
 */
interface CanvasDrawable: Enableable {
    /**
     * Drawable draws itself on `canvas`.
     *
     * @param canvas `Canvas` on which drawer draws itself.
     */
    fun draw(canvas: Canvas) : Boolean
}
