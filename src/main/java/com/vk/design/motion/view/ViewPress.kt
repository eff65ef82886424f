/*
 * Mutable record of one press on target, owned by a controller.
 */
package com.vk.design.motion.view

import android.view.View

internal class ViewPress(
    val owner: ViewOnClickMotionController,
    val target: View
) {
    var state: PressState = PressState.Pressed
    var resolvedView: View? = null
    var consumed: Boolean = false
}
