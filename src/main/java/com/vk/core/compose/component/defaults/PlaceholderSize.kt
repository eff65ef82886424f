package com.vk.core.compose.component.defaults

/**
 * Defines the size of Placeholder elements.
 */
enum class PlaceholderSize {
    /**
     * Large size.
     */
    Large,

    /**
     * Medium size.
     */
    Medium,

    /**
     * Small size.
     */
    Small,
}
