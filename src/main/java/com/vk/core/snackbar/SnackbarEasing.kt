/*
 * Turns a motion easing token into an Android interpolator. Each curved token becomes a
 * cubic-bezier PathInterpolator built from its control points in EasingCurves.
 */
package com.vk.core.snackbar

import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.vk.design.motion.api.MotionEasingToken
import motion.EasingCurves

/**
 * Maps an easing token to an interpolator; [MotionEasingToken.Linear] gives a linear one.
 */
internal fun MotionEasingToken.toInterpolator(): BaseInterpolator {
    val bezier = when (this) {
        MotionEasingToken.EaseOutSharp -> EasingCurves.easeOutSharp
        MotionEasingToken.EaseOutSmooth -> EasingCurves.easeOutSmooth
        MotionEasingToken.EaseInOutSharp -> EasingCurves.easeInOutSharp
        MotionEasingToken.EaseInOutSmooth -> EasingCurves.easeInOutSmooth
        MotionEasingToken.EaseInSmooth -> EasingCurves.easeInSmooth
        // Linear has no curve, so the null falls through the elvis to a LinearInterpolator.
        MotionEasingToken.Linear -> null
    } ?: return LinearInterpolator()
    return PathInterpolator(bezier.x1, bezier.y1, bezier.x2, bezier.y2)
}
