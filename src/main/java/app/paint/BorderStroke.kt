/*
 * Configures a Paint for a border: stroke width, style (STROKE by default), then the given
 * BorderFill.
 */
package app.paint

import android.graphics.Paint

internal class BorderStroke(
    private val strokeWidth: Float,
    private val color: BorderFill,
    private val style: Paint.Style = Paint.Style.STROKE
) {
    fun apply(paint: Paint) {
        paint.strokeWidth = strokeWidth
        paint.style = style
        color.apply(paint)
    }
}
