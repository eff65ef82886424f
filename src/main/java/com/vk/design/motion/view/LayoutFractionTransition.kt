/*
 * Animates the host's visibilityFraction from the value captured at transition start to the fixed
 * targetFraction, using the delay, duration and easing from the collapse spec. Both capture passes
 * store the host's current fraction under one key, but only the start value is read, and the end
 * always comes from the constructor. createAnimator does nothing once isCurrent() is false, and it
 * hands every animator it builds to onAnimatorCreated before returning it.
 */
package com.vk.design.motion.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import motion.CollapseSpec

/**
 * Переход, который анимирует долю видимости [LegoMotionVisibilityLayout.visibilityFraction]
 * от захваченного значения до [targetFraction].
 */
internal class LayoutFractionTransition(
    private val host: LegoMotionVisibilityLayout,
    private val spec: CollapseSpec.Collapse,
    private val targetFraction: Float,
    private val isCurrent: () -> Boolean,
    private val onAnimatorCreated: (Animator) -> Unit
) : Transition() {

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    /** Запоминает текущую долю видимости хоста. */
    private fun captureValues(values: TransitionValues) {
        if (values.view == host) {
            values.values[PROPERTY_LINEAR_FRACTION] = host.visibilityFraction
        }
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Stale transitions, missing values and views other than the host produce no animator.
        if (!isCurrent() || startValues == null || endValues == null || startValues.view != host) return null
        val start = startValues.values[PROPERTY_LINEAR_FRACTION] as Float
        val end = targetFraction
        // When there is no distance to cover, the target is applied at once and no animator runs.
        if (start == end) {
            host.visibilityFraction = end
            return null
        }
        // Applied now so the host already shows the start value while the animator waits out its
        // start delay.
        host.visibilityFraction = start
        // A target of exactly 1 selects the collapse timing and easing: for example, 0.4 to 1 uses
        // durationFor(true) and easingFor(true), while 1 to 0 uses durationFor(false).
        val collapse = end == 1f
        val animator = ValueAnimator.ofFloat(start, end).apply {
            startDelay = spec.delayMillis
            duration = spec.durationFor(collapse)
            interpolator = MotionInterpolators.getInterpolator(spec.easingFor(collapse))
            addUpdateListener {
                val value = it.animatedValue as Float
                host.visibilityFraction = value
            }
        }
        onAnimatorCreated(animator)
        return animator
    }

    override fun isTransitionRequired(startValues: TransitionValues?, endValues: TransitionValues?): Boolean {
        return startValues?.view == host && endValues?.view == host
    }

    private companion object {
        const val PROPERTY_LINEAR_FRACTION = "legoMotion:layoutFraction"
    }
}
