/*
 * Animates only the host's translation between two scenes. Both capture passes record the host's
 * current translation in dp, dividing pixels by density. createAnimator then builds one
 * ValueAnimator for each translation track the phase defines, and each animator writes its dp
 * value back to the host in pixels. The animators play together in an AnimatorSet, which is passed
 * to onAnimatorCreated before it is returned. If the transition is no longer current, values are
 * missing, the view is not the host or the phase has no translation track, no animator is created.
 */
package com.vk.design.motion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import motion.DpTrack
import motion.MotionPhaseSpec

/**
 * Transition that animates the host's translation with the phase's translation tracks.
 */
internal class HostTranslationTransition(
    private val host: LegoMotionVisibilityLayout,
    private val phase: MotionPhaseSpec,
    private val isCurrent: () -> Boolean,
    private val onAnimatorCreated: (Animator) -> Unit,
) : Transition() {

    /**
     * These keys store both start and end captures, in dp.
     */
    private companion object {
        private const val START_TRANSLATION_X = "legoMotion:hostTranslationX"
        private const val START_TRANSLATION_Y = "legoMotion:hostTranslationY"
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.captureValues()
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.captureValues()
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        // isCurrent is checked when animators are created, so a superseded transition produces
        // nothing.
        if (!isCurrent() || startValues == null || endValues == null) return null

        val target = startValues.view
        // Uses an identity comparison, so only the exact host instance is animated.
        if (target !== host) return null
        val translationScale = host.resources.displayMetrics.density
        val animators = buildList<Animator> {
            phase.translationX?.let { track ->
                add(
                    animateTrack(
                        track,
                        startValues.getTranslationX(),
                        endValues.getTranslationX(),
                    ) { value -> host.translationX = value * translationScale },
                )
            }
            phase.translationY?.let { track ->
                add(
                    animateTrack(
                        track,
                        startValues.getTranslationY(),
                        endValues.getTranslationY(),
                    ) { value -> host.translationY = value * translationScale },
                )
            }
        }
        // Returns null rather than an empty set when the phase has no translation track.
        if (animators.isEmpty()) return null
        return AnimatorSet().apply {
            playTogether(animators)
            onAnimatorCreated(this)
        }
    }

    private fun animateTrack(
        track: DpTrack,
        start: Float,
        end: Float,
        applyValue: (Float) -> Unit,
    ): Animator {
        return ValueAnimator.ofFloat(start, end).apply {
            // Each track carries its own delay, duration and easing, so X and Y can run offset in
            // time inside the set.
            startDelay = track.delayMillis
            duration = track.durationMillis
            interpolator = MotionInterpolators.getInterpolator(track.easing)
            addUpdateListener { animator -> applyValue(animator.animatedValue as Float) }
        }
    }

    /**
     * The cast requires captureValues to have stored this key, which happens only for the host
     * view.
     */
    private fun TransitionValues.getTranslationX(): Float = values[START_TRANSLATION_X] as Float

    private fun TransitionValues.getTranslationY(): Float = values[START_TRANSLATION_Y] as Float

    private fun TransitionValues.captureValues() {
        // Other views get no entries, and createAnimator rejects them before reading values.
        if (view !== host) return
        val translationScale = host.resources.displayMetrics.density
        values[START_TRANSLATION_X] = host.translationX / translationScale
        // For example, translationY of 30px at density 3 is stored as 10dp.
        values[START_TRANSLATION_Y] = host.translationY / translationScale
    }
}
