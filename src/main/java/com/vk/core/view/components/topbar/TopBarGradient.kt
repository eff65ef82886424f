package com.vk.core.view.components.topbar

import com.vk.core.tool.view.vkblur.VkBlurContentView

/** Gradient drawn behind the top bar. */
sealed interface TopBarGradient {
    /** A gradient fill blurring [blurContentView] (none: no blur source). */
    data class GradientFill(
        val blurContentView: VkBlurContentView?,
    ) : TopBarGradient
}
