package com.vk.core.ui.bottomsheet

import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.vk.design.motion.api.MotionEasingToken
import motion.CubicBezierToken
import motion.EasingCurves

/**
 * Linear maps to LinearInterpolator; every other token becomes a cubic-bezier PathInterpolator
 * built from its control points.
 */
internal fun MotionEasingToken.toInterpolator(): BaseInterpolator {
    val curve: CubicBezierToken? = when (this) {
        MotionEasingToken.EaseOutSharp -> EasingCurves.EaseOutSharp
        MotionEasingToken.EaseOutSmooth -> EasingCurves.EaseOutSmooth
        MotionEasingToken.EaseInOutSharp -> EasingCurves.EaseInOutSharp
        MotionEasingToken.EaseInSmooth -> EasingCurves.EaseInSmooth
        MotionEasingToken.EaseInOutSmooth -> EasingCurves.EaseInOutSmooth
        MotionEasingToken.Linear -> null
    }
    return curve?.let { PathInterpolator(it.x1, it.y1, it.x2, it.y2) } ?: LinearInterpolator()
}
