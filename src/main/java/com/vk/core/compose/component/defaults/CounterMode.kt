package com.vk.core.compose.component.defaults

/**
 * Defines the appearance mode of Counter component.
 */
enum class CounterMode {
    /**
     * Primary mode.
     */
    Primary,

    /**
     * Contrast mode.
     */
    Contrast,

    /**
     * Tertiary mode.
     */
    Tertiary,
}
