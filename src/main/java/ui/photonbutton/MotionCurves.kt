/*
 * Defines named cubic Bézier easing tokens, each built from four Float arguments, shared by the
 * photon button tracks. bouncyCurve and snappyCurve differ only in their second argument (0.34
 * against 0.2).
 */
package ui.photonbutton

import motion.CubicBezierToken

internal object MotionCurves {
    val decelerateCurve = CubicBezierToken(0.17f, 0.0f, 0.83f, 1.0f)
    val accelerateCurve = CubicBezierToken(0.46f, 0.0f, 0.06f, 1.0f)
    val standardCurve = CubicBezierToken(0.33f, 0.0f, 0.67f, 1.0f)
    val sharpCurve = CubicBezierToken(0.17f, 0.0f, 0.03f, 1.0f)
    val emphasizedEnterCurve = CubicBezierToken(0.8f, 0.0f, 0.67f, 1.0f)
    val emphasizedExitCurve = CubicBezierToken(0.06f, 0.0f, 0.83f, 1.0f)
    val bouncyCurve = CubicBezierToken(0.79f, 0.34f, 0.46f, 1.0f)
    val linearOutCurve = CubicBezierToken(0.34f, 0.0f, 0.84f, 1.0f)
    val snappyCurve = CubicBezierToken(0.79f, 0.2f, 0.46f, 1.0f)
}
