package com.vk.core.tool.view.vkblur

/**
 * Direction of the gradient.
 */
enum class GradientDirection {

    /** Gradient runs from top to bottom. */
    TopBottom,

    /** Gradient runs from bottom to top. */
    BottomTop
}
