/*
 * Holds the transition itself, so callers get the segment current at call time rather than at
 * construction.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition
import com.vk.design.motion.api.MotionVisibilityState

class TransitionStateFn6(private val transition: Transition<MotionVisibilityState>): () -> Transition.Segment<MotionVisibilityState> {
    override fun invoke(): Transition.Segment<MotionVisibilityState> {
        // Same as TransitionStateFn: returns transition.segment on each call.
        return transition.segment
    }
}
