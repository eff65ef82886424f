package com.vk.core.compose.component.defaults

/**
 * Defines the color scheme / appearance of Separator.
 */
enum class SeparatorAppearance {
    /**
     * Primary separator with alpha.
     */
    PrimaryAlpha,

    /**
     * Primary separator color.
     */
    Primary,

    /**
     * Secondary separator color.
     */
    Secondary,
}
