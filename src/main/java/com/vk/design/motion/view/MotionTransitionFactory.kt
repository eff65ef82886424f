/*
 * Builds the transition set for one visibility change, choosing the recipe's enter phase when
 * showing and its exit phase when hiding. All child transitions run together and share the same
 * isCurrent check and animator callback.
 */
package com.vk.design.motion.view

import android.animation.Animator
import androidx.transition.Transition
import androidx.transition.TransitionSet
import motion.CollapseSpec
import motion.MotionPhaseSpec
import motion.MotionRecipe

/**
 * Composes the transition set for one visibility change of the layout.
 */
internal object MotionTransitionFactory {
    fun createTransition(
        host: LegoMotionVisibilityLayout,
        recipe: MotionRecipe,
        targetVisible: Boolean,
        isCurrent: () -> Boolean,
        onAnimatorCreated: (Animator) -> Unit
    ): Transition {
        val phase: MotionPhaseSpec = if (targetVisible) recipe.enter else recipe.exit
        return TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            // The set targets all three views, while each child is limited to the one view it
            // animates.
            addTarget(host)
            addTarget(host.motionContent)
            addTarget(host.motionPhoton)

            // The content transition is always added, even if the phase has no content tracks; in
            // that case it produces no animator.
            addTransition(
                ContentMotionTransition(host, phase, isCurrent, onAnimatorCreated)
                    .addTarget(host.motionContent)
            )

            phase.photon?.let { photon ->
                addTransition(
                    PhotonFadeTransition(host.motionPhoton, photon, isCurrent, onAnimatorCreated)
                        .addTarget(host.motionPhoton)
                )
            }

            if (phase.translationX != null || phase.translationY != null) {
                addTransition(
                    HostTranslationTransition(host, phase, isCurrent, onAnimatorCreated)
                        .addTarget(host)
                )
            }

            val layout = recipe.layout
            if (layout is CollapseSpec.Collapse) {
                // Collapse layouts animate a fraction toward 1 when showing and toward 0 when
                // hiding. Other layout specs add no fraction transition.
                addTransition(
                    LayoutFractionTransition(
                        host,
                        layout,
                        if (targetVisible) 1f else 0f,
                        isCurrent,
                        onAnimatorCreated
                    ).addTarget(host)
                )
            }
        }
    }
}
