package com.vk.design.motion.view

import android.animation.ValueAnimator
import motion.BoundsMotionSpec

/**
 * Lightweight View-system animation that smoothly interpolates to a new layout target.
 *
 * @param spec Animation specification
 * @param onUpdate Callback with current value
 */
internal class MotionAnimation(private val onUpdate: () -> Unit, private val spec: BoundsMotionSpec = BoundsMotionSpec()) {

    private var target: Float? = null
    private var animator: ValueAnimator? = null

    var current = 0f
        private set

    /**
     * Jumps without calling onUpdate; the caller reads current afterwards.
     */
    fun snapToTarget() {
        animator?.cancel()
        animator = null
        target?.let { current = it }
    }

    /**
     * Stops a running animation where it is; current keeps the last value.
     */
    fun cancel() {
        animator?.cancel()
        animator = null
    }

    fun setTarget(next: Float, animationEnabled: Boolean = true) {
        // Repeating an animated target is ignored; a non-animated call always snaps.
        if (this.target == next && animationEnabled) {
            return
        }

        animator?.cancel()
        val prevTarget = this.target
        this.target = next

        // The first target has no previous value to animate from, so it is applied directly
        // without onUpdate.
        if (prevTarget == null || !animationEnabled) {
            current = next
            return
        }

        // Starts from current, so retargeting mid-flight continues from the interpolated position.
        animator = ValueAnimator.ofFloat(current, next)
            .apply {
                duration = spec.durationMillis.toLong()
                interpolator = MotionInterpolators.getInterpolator(spec.easing)
                addUpdateListener {
                    current = it.animatedValue as Float
                    onUpdate()
                }
                start()
            }
    }
}
