/*
 * Builds the photon's one-shot animation: alpha climbs from 0 to peakAlpha and then falls back to
 * 0, while scale grows from startScale to 1 after its own delay. Capturing only marks the photon
 * so that both start and end values exist, and createAnimator reads nothing from them. No animator
 * is made once isCurrent() is false, and the combined set is passed to onAnimatorCreated before it
 * is returned.
 */
package com.vk.design.motion.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.vk.design.motion.api.MotionEasingToken
import motion.PhotonMotionSpec

/**
 * Переход фотона: прозрачность поднимается до пика и опускается обратно,
 * одновременно масштаб растет до 1.
 */
internal class PhotonFadeTransition(
    private val photon: PhotonView,
    private val spec: PhotonMotionSpec,
    private val isCurrent: () -> Boolean,
    private val onAnimatorCreated: (Animator) -> Unit
) : Transition() {

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    private fun captureValues(values: TransitionValues) {
        if (values.view == photon) {
            // This is only a marker flag, because the animation does not depend on any captured
            // property.
            values.values[PROPERTY_PHOTON_AVAILABLE] = true
        }
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Stale transitions and views other than the photon produce no animator.
        if (!isCurrent() || startValues?.view != photon || endValues?.view != photon) return null

        val fadeIn = ValueAnimator.ofFloat(PhotonHiddenAlpha, spec.peakAlpha).apply {
            duration = spec.alphaRiseDurationMillis
            interpolator = MotionInterpolators.getInterpolator(MotionEasingToken.Linear)
            addUpdateListener {
                val value = it.animatedValue as Float
                photon.alpha = value
            }
        }

        // Starts at the peak because it plays right after fadeIn, so the photon ends fully
        // transparent.
        val fadeOut = ValueAnimator.ofFloat(spec.peakAlpha, PhotonHiddenAlpha).apply {
            duration = spec.alphaFallDurationMillis
            interpolator = MotionInterpolators.getInterpolator(MotionEasingToken.Linear)
            addUpdateListener {
                val value = it.animatedValue as Float
                photon.alpha = value
            }
        }

        val scale = ValueAnimator.ofFloat(spec.startScale, PhotonExpandedScale).apply {
            // Scale and alpha run on separate clocks. With a 100 ms rise, a 200 ms fall, a 50 ms
            // scale delay and a 300 ms scale duration, the set ends at 350 ms, when both branches
            // are done.
            startDelay = spec.scaleDelayMillis
            duration = spec.scaleDurationMillis
            interpolator = MotionInterpolators.getInterpolator(MotionEasingToken.EaseOutSharp)
            addUpdateListener {
                val value = it.animatedValue as Float
                // Both axes get the same value, which keeps the photon's shape uniform while it
                // grows.
                photon.scaleX = value
                photon.scaleY = value
            }
        }

        val set = AnimatorSet().apply {
            playTogether(AnimatorSet().apply { playSequentially(fadeIn, fadeOut) }, scale)
        }
        onAnimatorCreated(set)
        return set
    }

    override fun isTransitionRequired(startValues: TransitionValues?, endValues: TransitionValues?): Boolean {
        return startValues?.view == photon && endValues?.view == photon
    }

    private companion object {
        const val PhotonHiddenAlpha = 0f
        const val PhotonExpandedScale = 1f
        const val PROPERTY_PHOTON_AVAILABLE = "legoMotion:photon"
    }
}
