/*
 * Converts a motion easing token into an Android interpolator. Curve tokens become a
 * PathInterpolator built from their cubic Bézier control points, and Linear becomes a
 * LinearInterpolator.
 */
package com.vk.core.ui.bottomsheet

import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.vk.design.motion.api.MotionEasingToken
import motion.CubicBezierToken
import motion.EasingCurves

internal fun MotionEasingToken.toInterpolator(): BaseInterpolator {
    val curve: CubicBezierToken? = when (this) {
        MotionEasingToken.EaseOutSharp -> EasingCurves.easeOutSharp
        MotionEasingToken.EaseOutSmooth -> EasingCurves.easeOutSmooth
        MotionEasingToken.EaseInOutSharp -> EasingCurves.easeInOutSharp
        MotionEasingToken.EaseInSmooth -> EasingCurves.easeInSmooth
        MotionEasingToken.EaseInOutSmooth -> EasingCurves.easeInOutSmooth
        MotionEasingToken.Linear -> null
    }
    // The control points (x1, y1) and (x2, y2) shape a curve from (0, 0) to (1, 1); a null curve
    // falls back to linear.
    return curve?.let { PathInterpolator(it.x1, it.y1, it.x2, it.y2) } ?: LinearInterpolator()
}
