/*
 * Maps each easing token to an Android TimeInterpolator. The Bezier curves from EasingCurves
 * become PathInterpolator instances, and Linear becomes a LinearInterpolator. The instances live
 * in a nested object, so they are built together on its first use, and every later lookup returns
 * the same objects.
 */
package com.vk.design.motion.view

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.vk.design.motion.api.MotionEasingToken
import motion.CubicBezierToken
import motion.EasingCurves

/**
 * Преобразует [MotionEasingToken] в интерполяторы Android. Кривые Безье берутся из
 * [EasingCurves] и превращаются в [PathInterpolator]; интерполяторы создаются один раз.
 */
object MotionInterpolators {

    /** Создает [PathInterpolator] по контрольным точкам кривой. */
    private fun CubicBezierToken.toPathInterpolator(): PathInterpolator {
        return PathInterpolator(x1, y1, x2, y2)
    }

    /** Возвращает интерполятор Android для [token]. */
    fun getInterpolator(token: MotionEasingToken): TimeInterpolator = when (token) {
        // The when is the expression body and has no else branch, so a new token value will not
        // compile until it gets its own branch here.
        MotionEasingToken.EaseInOutSharp -> Easings.easeInOutSharp
        MotionEasingToken.EaseInOutSmooth -> Easings.easeInOutSmooth
        MotionEasingToken.EaseInSmooth -> Easings.easeInSmooth
        MotionEasingToken.EaseOutSharp -> Easings.easeOutSharp
        MotionEasingToken.EaseOutSmooth -> Easings.easeOutSmooth
        MotionEasingToken.Linear -> Easings.linear
    }

    /**
     * All six fields are created when the object is first touched, so a single lookup builds the
     * whole set. After that, every animator that asks for a token shares one interpolator
     * instance.
     */
    private object Easings {
        val easeOutSharp: TimeInterpolator = EasingCurves.easeOutSharp.toPathInterpolator()
        val easeOutSmooth: TimeInterpolator = EasingCurves.easeOutSmooth.toPathInterpolator()
        val easeInOutSharp: TimeInterpolator = EasingCurves.easeInOutSharp.toPathInterpolator()
        val easeInOutSmooth: TimeInterpolator = EasingCurves.easeInOutSmooth.toPathInterpolator()
        val easeInSmooth: TimeInterpolator = EasingCurves.easeInSmooth.toPathInterpolator()
        val linear: TimeInterpolator = LinearInterpolator()
    }
}
