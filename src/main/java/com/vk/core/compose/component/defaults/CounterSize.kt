package com.vk.core.compose.component.defaults

/**
 * Defines the size of Counter component.
 */
enum class CounterSize {
    /**
     * Small size
     */
    Small,

    /**
     * Medium size
     */
    Medium,

    /**
     * Large size
     */
    Large,
}
