/*
 * Holds the horizontal and vertical scale factors for the glow shader.
 */
package com.vk.core.tool.view.vkblur

internal data class GlowShaderScale(
    val x: Float,
    val y: Float
)
