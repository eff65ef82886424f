/*
 * Keeps one lazily created ViewMotionController per layout and routes visibility requests to it.
 * applyVisibility always goes to the controller. updateVisibility first defers to a scroll motion
 * renderer when the layout has one. The remaining functions forward to applyVisibility.
 */
package com.vk.design.motion.view

import com.vk.design.motion.api.MotionVisibilityState
import java.util.WeakHashMap
import motion.TransitionSpec

/**
 * Motion controllers per layout; weak keys let released layouts be collected.
 */
private val controllers = WeakHashMap<LegoMotionVisibilityLayout, ViewMotionController>()

internal fun LegoMotionVisibilityLayout.detachController() {
    controllers.remove(this)?.reset()
}

/**
 * Returns true whenever a scroll renderer exists, even with a null callback. In that case only
 * onSettled is registered, and the requested visibility is not passed to any controller.
 */
private fun LegoMotionVisibilityLayout.trySetSettledListener(onSettled: ((MotionVisibilityState) -> Unit)?): Boolean {
    val scrollRenderer = scrollMotionRenderer
    if (scrollRenderer != null) {
        if (onSettled != null) {
            scrollRenderer.addCallback(onSettled)
        }
        return true
    }
    return false
}

fun LegoMotionVisibilityLayout.applyVisibility(
    visible: Boolean,
    motion: TransitionSpec,
    animate: Boolean = true,
    onSettled: ((MotionVisibilityState) -> Unit)? = null
) {
    // Differs from updateVisibility by passing true for setVisible's fourth argument, which
    // updateVisibility leaves at its default.
    controllers.getOrPut(this) { ViewMotionController(this) }
        .setVisible(visible, motion, animate, true, onSettled)
}

fun LegoMotionVisibilityLayout.updateVisibility(
    visible: Boolean,
    motion: TransitionSpec,
    animate: Boolean = true,
    onSettled: ((MotionVisibilityState) -> Unit)? = null
) {
    if (trySetSettledListener(onSettled)) {
        return
    }
    controllers.getOrPut(this) { ViewMotionController(this) }
        .setVisible(visible, motion, animate, onSettled = onSettled)
}

/**
 * Plain alias of applyVisibility, so it also goes straight to the controller without checking for
 * a scroll motion renderer.
 */
internal fun LegoMotionVisibilityLayout.bindMotionVisibility(
    visible: Boolean,
    motion: TransitionSpec,
    animate: Boolean = true,
    onSettled: ((MotionVisibilityState) -> Unit)? = null
) = applyVisibility(visible, motion, animate, onSettled)

/** Shows or hides the layout with [motion]; [skipExit] hides it at once, without the exit. */
fun LegoMotionVisibilityLayout.animateVisibility(
    visible: Boolean,
    motion: TransitionSpec,
    skipExit: Boolean = false,
    onSettled: ((MotionVisibilityState) -> Unit)? = null
) = applyVisibility(visible, motion, animate = visible || !skipExit, onSettled = onSettled)
