/*
 * Resolves each easing token to its cubic Bézier control points. Linear uses a file-private curve
 * whose control points lie on the diagonal.
 */
package motion

import com.vk.design.motion.api.MotionEasingToken

private val linearCurve = CubicBezierToken(0f, 0f, 1f, 1f)

/**
 * The when has no else branch, so a new token fails to compile until it is mapped here.
 */
internal fun MotionEasingToken.toBezier(): CubicBezierToken = when (this) {
    MotionEasingToken.EaseOutSharp -> EasingCurves.easeOutSharp
    MotionEasingToken.EaseOutSmooth -> EasingCurves.easeOutSmooth
    MotionEasingToken.EaseInOutSharp -> EasingCurves.easeInOutSharp
    MotionEasingToken.EaseInSmooth -> EasingCurves.easeInSmooth
    MotionEasingToken.EaseInOutSmooth -> EasingCurves.easeInOutSmooth
    MotionEasingToken.Linear -> linearCurve
}
