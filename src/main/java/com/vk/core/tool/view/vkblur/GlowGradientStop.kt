/*
 * Pairs a radial glow position with the alpha used there.
 */
package com.vk.core.tool.view.vkblur

internal data class GlowGradientStop(
    val radiusFraction: Float,
    val alpha: Float
)
