package com.vk.core.compose.component.defaults

/**
 * Defines the color scheme / appearance of Button.
 */
enum class ButtonAppearance {
    /**
     * Accent color.
     */
    Accent,

    /**
     * Positive color.
     */
    Positive,

    /**
     * Negative color.
     */
    Negative,

    /**
     * Neutral color.
     */
    Neutral,

    /**
     * Overlay color.
     */
    Overlay,
}
