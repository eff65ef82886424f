package com.vk.design.motion.view

import com.vk.design.motion.api.MotionVisibilityState

/**
 * Drives a layout's visibility from a scroll progress source; callbacks hear each settled state.
 */
internal interface ScrollMotionRenderer {
    fun addCallback(callback: (MotionVisibilityState) -> Unit)
}
