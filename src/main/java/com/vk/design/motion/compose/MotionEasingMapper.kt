/*
 * Maps each MotionEasingToken to a Compose Easing. The five curved tokens use control points from
 * EasingCurves, built into CubicBezierEasing once inside the nested holder. Linear uses Compose's
 * LinearEasing, so every call for a given token returns the same instance.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import com.vk.design.motion.api.MotionEasingToken
import motion.CubicBezierToken
import motion.EasingCurves

/**
 * Преобразует токены easing в кривые Compose.
 */
object MotionEasingMapper {

    /**
     * Строит кривую Безье из контрольных точек токена.
     */
    private fun CubicBezierToken.toSpringSpec(): Easing {
        // The token's fields are passed in order as the two control points, and the curve's end
        // points stay fixed at (0,0) and (1,1).
        return CubicBezierEasing(x1, y1, x2, y2)
    }

    /**
     * Подбирает кривую анимации для каждого motion token.
     */
    fun easingFor(token: MotionEasingToken): Easing {
        // With no else branch, a new token will not compile until it gets a case here.
        return when (token) {
            MotionEasingToken.EaseOutSharp -> EasingHolder.easeOutSharp
            MotionEasingToken.EaseOutSmooth -> EasingHolder.easeOutSmooth
            MotionEasingToken.EaseInOutSharp -> EasingHolder.easeInOutSharp
            MotionEasingToken.EaseInOutSmooth -> EasingHolder.easeInOutSmooth
            MotionEasingToken.EaseInSmooth -> EasingHolder.easeInSmooth
            MotionEasingToken.Linear -> EasingHolder.linear
        }
    }

    /** Кривые создаются при первом обращении. */
    private object EasingHolder {
        val easeOutSharp = EasingCurves.easeOutSharp.toSpringSpec()
        val easeOutSmooth = EasingCurves.easeOutSmooth.toSpringSpec()
        val easeInOutSharp = EasingCurves.easeInOutSharp.toSpringSpec()
        val easeInOutSmooth = EasingCurves.easeInOutSmooth.toSpringSpec()
        val easeInSmooth = EasingCurves.easeInSmooth.toSpringSpec()
        val linear = LinearEasing
    }
}
