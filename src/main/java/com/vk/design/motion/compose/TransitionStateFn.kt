package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

/**
 * Exposes transition.u() as a function object, so callers can read the value lazily.
 */
class TransitionStateFn(private val transition: Transition<MotionVisibilityState>): () -> Transition.b_2<MotionVisibilityState> {
    override fun invoke(): Transition.b_2<MotionVisibilityState> {
        return transition.u()
    }
}
