package com.vk.core.compose.component.defaults

/**
 * Defines the mode of ContentBadge.
 */
enum class ContentBadgeMode {
    /**
     * Primary mode.
     */
    Primary,

    /**
     * Secondary mode.
     */
    Secondary,

    /**
     * Outline mode.
     */
    Outline,
}
