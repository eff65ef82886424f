/*
 * Pairs a motion frame with the planner's flag for holding the current composite.
 */
package com.vk.core.compose.component.button.animation

internal data class PhotonButtonGuardedFrame(
    val frame: PhotonButtonMotionFrame,
    val preserveVisibleComposite: Boolean,
)
