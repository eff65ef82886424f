/*
 * Turns a design easing token into an animator interpolator, which BackdropFader uses for its
 * alpha fades. The when has no else branch, so it covers every token value, and a new token will
 * not compile until it gets a branch here.
 */
package com.vk.core.view.components.context.menu.utils

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.vk.design.motion.api.MotionEasingToken
import motion.CubicBezierToken
import motion.EasingCurves

/**
 * Converts [MotionEasingToken] to a [TimeInterpolator]; [MotionEasingToken.Linear] maps to
 * [LinearInterpolator], every other token to a cubic-bézier [PathInterpolator].
 */
internal fun MotionEasingToken.toTimeInterpolator(): TimeInterpolator {
    val curve: CubicBezierToken? = when (this) {
        MotionEasingToken.EaseOutSharp -> EasingCurves.easeOutSharp
        MotionEasingToken.EaseOutSmooth -> EasingCurves.easeOutSmooth
        MotionEasingToken.EaseInOutSharp -> EasingCurves.easeInOutSharp
        MotionEasingToken.EaseInOutSmooth -> EasingCurves.easeInOutSmooth
        MotionEasingToken.EaseInSmooth -> EasingCurves.easeInSmooth
        MotionEasingToken.Linear -> null
    }
    if (curve != null) {
        // The four values are the control points of a cubic curve from (0,0) to (1,1); each call
        // builds a new interpolator.
        return PathInterpolator(curve.x1, curve.y1, curve.x2, curve.y2)
    }
    return LinearInterpolator()
}
