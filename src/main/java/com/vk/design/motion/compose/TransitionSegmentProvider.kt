/*
 * Returns a visibility transition's segment through a function type, reading it from the
 * transition again on every invocation.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

class TransitionSegmentProvider(
    private val transition: Transition<MotionVisibilityState>,
) : () -> Transition.Segment<MotionVisibilityState> {
    override fun invoke(): Transition.Segment<MotionVisibilityState> = transition.segment
}
