package com.vk.core.compose.component.defaults

/**
 * Defines the size of Button.
 */
enum class ButtonSize {
    /**
     * Small button.
     */
    Small,

    /**
     * Medium button.
     */
    Medium,

    /**
     * Large button.
     */
    Large,
}
