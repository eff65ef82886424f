package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

/**
 * Exposes transition.targetState as a function object, so callers can read it lazily.
 */
class TransitionTargetStateFn(private val transition: Transition<MotionVisibilityState>): () -> MotionVisibilityState {
    override fun invoke(): MotionVisibilityState {
        return transition.targetState
    }
}
