/*
 * Animates a value of any type from one state to another by running a 0-to-1 fraction through the
 * supplied interpolate function and pushing each result to onUpdate. value always holds the last
 * pushed state. cancelAnimation stops a run at its current value, while a run that ends normally
 * snaps to the target and calls onFinished.
 */
package com.vk.design.motion.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import motion.ColorMotionSpec

/**
 * Typed state animator that preserves the current value across cancellation.
 */
internal class MotionAnimator<T>(
    private val interpolate: (from: T, to: T, fraction: Float) -> T,
    private val onUpdate: (T) -> Unit,
    private val spec: ColorMotionSpec = ColorMotionSpec(),
    private val onFinished: () -> Unit = {}
) {

    private var animator: ValueAnimator? = null

    val isAnimating: Boolean
        get() = animator != null

    var value: T? = null
        private set

    private fun updateValue(colors: T) {
        value = colors
        onUpdate(colors)
    }

    fun cancelAnimation() {
        // The field is cleared before cancel so that the end callback triggered by cancel fails
        // the identity check, which skips both the snap to the target and onFinished.
        val current = animator ?: return
        animator = null
        current.cancel()
    }

    fun animateTo(from: T, to: T, animationEnabled: Boolean = true) {
        cancelAnimation()
        // Equal states or disabled animation apply the target at once and call onFinished
        // synchronously.
        if (!animationEnabled || from == to) {
            updateValue(to)
            onFinished()
            return
        }

        updateValue(from)
        val newAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = spec.durationMillis.toLong()
            interpolator = MotionInterpolators.getInterpolator(spec.easing)
            addUpdateListener { animation ->
                val value = this@MotionAnimator.interpolate(
                    from,
                    to,
                    animation.animatedValue as Float
                )
                updateValue(value)
            }
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Ignores end callbacks from runs that a later animateTo has replaced.
                        if (animator === animation) {
                            animator = null
                            updateValue(to)
                            onFinished()
                        }
                    }
                }
            )
        }
        // Registered before starting so a synchronous end is recognised as the current run.
        animator = newAnimator
        newAnimator.start()
    }
}
