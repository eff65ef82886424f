/*
 * Animates the scale, alpha and blur of the layout's content view for one visibility phase, and
 * only the properties for which the phase has a track. The transition framework calls the capture
 * methods before and after the scene change, and both store the same three values under the
 * companion keys. createAnimator reads those values back, pins the view to its start values and
 * builds one value animator per track. The resulting set plays all tracks together and is passed
 * to onAnimatorCreated before it is returned.
 */
package com.vk.design.motion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import motion.DpTrack
import motion.FloatTrack
import motion.MotionPhaseSpec

/**
 * Animates the content host phase properties described by [MotionPhaseSpec].
 */
internal class ContentMotionTransition(
    private val host: LegoMotionVisibilityLayout,
    private val phase: MotionPhaseSpec,
    private val isCurrent: () -> Boolean,
    private val onAnimatorCreated: (Animator) -> Unit
) : Transition() {

    /**
     * Views other than the host's content are not captured, and createAnimator rejects them for
     * the same reason.
     */
    private fun captureValues(values: TransitionValues) {
        val view = values.view
        if (view != host.motionContent) {
            return
        }

        values.values[PROP_SCALE] = host.currentContentScale()
        values.values[PROP_ALPHA] = view.alpha
        values.values[PROP_BLUR] = ViewBlurHelper.getBlurRadius(view)
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // A superseded visibility change yields no animator, so a stale transition cannot
        // overwrite the state set by a newer one.
        val generation = isCurrent()
        if (!generation || startValues == null || endValues == null) {
            return null
        }

        val view = startValues.view
        if (view != host.motionContent) {
            return null
        }

        // Without this the view would show its end values until each track's start delay passes.
        // For example, alpha animating from 0 to 1 with a 100 ms delay stays at 0 for those 100 ms
        // instead of appearing at full opacity first.
        applyStartValues(view, startValues)

        val animators = mutableListOf<Animator>()

        phase.scale?.let { track ->
            animators += createValueAnimator(
                track = track,
                start = (startValues.values[PROP_SCALE] as Float),
                end = (endValues.values[PROP_SCALE] as Float),
                applyValue = host::applyContentScale
            )
        }
        phase.alpha?.let { track ->
            animators += createValueAnimator(
                track = track,
                start = (startValues.values[PROP_ALPHA] as Float),
                end = (endValues.values[PROP_ALPHA] as Float)
            ) { view.alpha = it }
        }
        phase.blur?.let { track ->
            animators += createBlurAnimator(
                track = track,
                start = (startValues.values[PROP_BLUR] as Float),
                end = (endValues.values[PROP_BLUR] as Float)
            ) { ViewBlurHelper.applyBlur(view, it) }
        }

        // A phase with no scale, alpha or blur track produces no animator, and onAnimatorCreated
        // is not called.
        if (animators.isEmpty()) {
            return null
        }

        return AnimatorSet().apply {
            playTogether(animators)
            onAnimatorCreated(this)
        }
    }

    /**
     * Mirrors the track checks in createAnimator, so only properties that will be animated are
     * reset to their captured start.
     */
    private fun applyStartValues(view: View, startValues: TransitionValues) {
        if (phase.scale != null) {
            host.applyContentScale(startValues.values[PROP_SCALE] as Float)
        }
        if (phase.alpha != null) {
            view.alpha = startValues.values[PROP_ALPHA] as Float
        }
        if (phase.blur != null) {
            ViewBlurHelper.applyBlur(view, startValues.values[PROP_BLUR] as Float)
        }
    }

    private fun createValueAnimator(
        track: FloatTrack,
        start: Float,
        end: Float,
        applyValue: (Float) -> Unit
    ): Animator {
        return ValueAnimator.ofFloat(start, end).apply {
            startDelay = track.delayMillis
            duration = track.durationMillis
            interpolator = MotionInterpolators.getInterpolator(track.easing)
            addUpdateListener { applyValue(it.animatedValue as Float) }
        }
    }

    /**
     * Uses the same timing and easing as createValueAnimator, taken from a DpTrack. Start and end
     * are the radii captured through ViewBlurHelper.
     */
    private fun createBlurAnimator(
        track: DpTrack,
        start: Float,
        end: Float,
        applyValue: (Float) -> Unit
    ): Animator {
        return ValueAnimator.ofFloat(start, end).apply {
            startDelay = track.delayMillis
            duration = track.durationMillis
            interpolator = MotionInterpolators.getInterpolator(track.easing)
            addUpdateListener { applyValue(it.animatedValue as Float) }
        }
    }

    /**
     * Keys under which the capture step stores values and createAnimator reads them back.
     */
    private companion object {
        const val PROP_SCALE = "legoMotion:scale"
        const val PROP_ALPHA = "legoMotion:alpha"
        const val PROP_BLUR = "legoMotion:blur"
    }
}
