package com.vk.core.tool.view.vkblur

/**
 * Gradient mask configuration for a content layer, given by a start and an end point.
 *
 * @property startX Start X.
 * @property startY Start Y.
 * @property endX End X.
 * @property endY End Y.
 */
internal data class GradientMask(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
)
