/*
 * Extension shortcuts to interpolators: an easing token maps to the shared instance from
 * MotionInterpolators, while a cubic Bezier token builds a new PathInterpolator on every call.
 */
package com.vk.design.motion.view

import android.animation.TimeInterpolator
import android.view.animation.PathInterpolator
import com.vk.design.motion.api.MotionEasingToken
import motion.CubicBezierToken

internal fun MotionEasingToken.motionEasingToInterpolator() = MotionInterpolators.getInterpolator(this)

internal fun CubicBezierToken.cubicToInterpolator(): TimeInterpolator = PathInterpolator(x1, y1, x2, y2)
