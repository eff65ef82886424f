/*
 * Scale, blur and corner radius that describe a pressed view's look.
 */
package com.vk.core.view.components.context.menu

internal data class OverlayMenuPressVisualState(
    val scaleX: Float,
    val scaleY: Float,
    val blurDp: Float,
    val cornerRadiusDp: Float
)
