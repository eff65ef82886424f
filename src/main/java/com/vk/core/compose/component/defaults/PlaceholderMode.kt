package com.vk.core.compose.component.defaults

/**
 * Defines the appearance mode of Placeholder component.
 */
enum class PlaceholderMode {
    /**
     * Primary mode.
     */
    Primary,

    /**
     * Overlay mode.
     */
    Overlay,

    /**
     * Neutral mode.
     */
    Neutral,
}
