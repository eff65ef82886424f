/*
 * Wraps a transition as a lambda that returns its label.
 */
package com.vk.design.motion.compose

import androidx.compose.animation.core.Transition

class TransitionLabelGetter(private val transition: Transition<*>) : () -> Any? {
    override fun invoke(): Any? = transition.label
}
