/*
 * Exposes a visibility transition's segment as a lambda, reading it from the transition again on
 * every call.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

class TransitionSegmentGetter(
    private val transition: Transition<MotionVisibilityState>,
) : () -> Transition.Segment<MotionVisibilityState> {
    override fun invoke(): Transition.Segment<MotionVisibilityState> = transition.segment
}
