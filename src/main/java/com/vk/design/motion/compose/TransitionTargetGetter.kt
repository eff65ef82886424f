/*
 * Wraps any transition as a lambda that returns its target state.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition

class TransitionTargetGetter(private val transition: Transition<*>) : () -> Any? {
    override fun invoke(): Any? = transition.targetState
}
