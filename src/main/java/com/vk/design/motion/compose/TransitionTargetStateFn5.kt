/*
 * Lets a caller pass the transition's target around as a function, deferring the read until it is
 * needed.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

class TransitionTargetStateFn5(private val transition: Transition<MotionVisibilityState>): () -> MotionVisibilityState {
    override fun invoke(): MotionVisibilityState {
        // Same as TransitionTargetStateFn: returns transition.targetState on each call.
        return transition.targetState
    }
}
