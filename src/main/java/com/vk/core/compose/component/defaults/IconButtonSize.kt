package com.vk.core.compose.component.defaults

/**
 * Represents the visual size variant for IconButton.
 */
enum class IconButtonSize {
    /**
     * Small button size.
     */
    Small,

    /**
     * Medium button size.
     */
    Medium,

    /**
     * Large button size.
     */
    Large,
}
