/*
 * Cubic Bézier control points for each named easing, looked up by toBezier. Every curve here has
 * y1 at 0 and y2 at 1.
 */
package motion

internal object EasingCurves {
    val easeOutSharp: CubicBezierToken = CubicBezierToken(0.20f, 0.00f, 0.00f, 1.00f)
    val easeOutSmooth: CubicBezierToken = CubicBezierToken(0.30f, 0.00f, 0.00f, 1.00f)
    val easeInOutSharp: CubicBezierToken = CubicBezierToken(0.70f, 0.00f, 0.30f, 1.00f)
    val easeInSmooth: CubicBezierToken = CubicBezierToken(1.00f, 0.00f, 0.70f, 1.00f)
    val easeInOutSmooth: CubicBezierToken = CubicBezierToken(0.30f, 0.00f, 0.70f, 1.00f)
}
