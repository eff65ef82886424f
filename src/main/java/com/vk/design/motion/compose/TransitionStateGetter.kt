/*
 * Wraps any transition as a lambda that returns its current state.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition

class TransitionStateGetter(private val transition: Transition<*>) : () -> Any? {
    override fun invoke(): Any? = transition.currentState
}
