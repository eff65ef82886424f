/*
 * Control-point coordinates of a cubic Bézier easing curve.
 */
package motion

internal data class CubicBezierToken(val x1: Float, val y1: Float, val x2: Float, val y2: Float)
