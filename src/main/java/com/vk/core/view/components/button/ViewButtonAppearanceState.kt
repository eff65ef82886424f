package com.vk.core.view.components.button

/**
 * Aggregated immutable appearance state for one render pass of [VkButton].
 *
 * It groups style, colorfulness flags, content views, background/border inputs,
 * and animation-driven color overrides required by [ButtonAppearanceApplier].
 */
internal data class ViewButtonAppearanceState(
    val defaults: ButtonStyle2,
    val style: ViewButtonMaterialStyle,
    val photonEnabled: Boolean,
    val content: ViewButtonAppearanceContent,
    val colorfulness: ViewButtonColorfulness,
    val overrides: ViewButtonAppearanceOverrides,
    val animatedColors: ViewButtonAnimatedColors? = null,
)
