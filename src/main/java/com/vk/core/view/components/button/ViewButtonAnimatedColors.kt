package com.vk.core.view.components.button

import androidx.annotation.ColorInt

/**
 * Animated colors for button states: background, border, text, and icon tints.
 */
internal data class ViewButtonAnimatedColors(
    @ColorInt val background: Int,
    @ColorInt val border: Int,
    @ColorInt val text: Int,
    @ColorInt val icon: Int,
)
