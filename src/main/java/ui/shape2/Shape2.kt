/*
 * Closed set of shapes: circles, edge-defined rectangles, rectangles with separate x and y corner
 * radii, and any android Path.
 */
package ui.shape2

import android.graphics.Path

sealed class Shape2 {
	data class Circle(val x: Float, val y: Float, val radius: Float) : Shape2()
	data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) : Shape2()
	data class RoundRect(val left: Float, val top: Float, val right: Float, val bottom: Float, val radiusX: Float, val radiusY: Float) : Shape2()
	data class Custom(val path: Path) : Shape2()
}
