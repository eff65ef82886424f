package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

/**
 * Exposes transition.segment as a function object, so callers can read the value lazily.
 */
class TransitionStateFn(private val transition: Transition<MotionVisibilityState>): () -> Transition.Segment<MotionVisibilityState> {
    override fun invoke(): Transition.Segment<MotionVisibilityState> {
        return transition.segment
    }
}
