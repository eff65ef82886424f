/*
 * Wraps the transition as a function returning transition.targetState, read afresh on every call.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

class TransitionTargetStateFn3(private val transition: Transition<MotionVisibilityState>): () -> MotionVisibilityState {
    override fun invoke(): MotionVisibilityState {
        return transition.targetState
    }
}
