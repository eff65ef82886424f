/*
 * Reports an androidx Transition back to ViewMotionController. It marks the shared flag once the
 * transition starts, so the controller's pre-draw check knows not to settle on its own. When the
 * transition ends uncancelled and its generation is still the controller's current one, it settles
 * the visibility change.
 */
package com.vk.design.motion.view

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import kotlin.jvm.internal.Ref

internal class TransitionSettleListener(
    private val startedFlag: Ref.BooleanRef,
    private val generation: Long,
    private val controller: ViewMotionController,
    private val visible: Boolean,
) : TransitionListenerAdapter() {

    private var cancelled = false

    override fun onTransitionStart(transition: Transition) {
        startedFlag.element = true
    }

    override fun onTransitionEnd(transition: Transition) {
        // If the end callback follows a cancel, this flag keeps the cancelled transition from
        // settling state.
        if (cancelled) return
        if (generation == controller.generation) {
            controller.finishVisibilityChange(generation, visible)
        }
    }

    override fun onTransitionCancel(transition: Transition) {
        cancelled = true
    }
}
