/*
 * Single-method callback for a visibility change, told whether it was animated.
 */
package com.vk.design.motion.view

fun interface VisibilityCallback {
    fun onVisibilityChanged(animated: Boolean)
}
