package com.vk.core.compose.component.defaults

/**
 * Defines the size of ContentBadge.
 */
enum class ContentBadgeSize {
    /**
     * Small content badge size.
     */
    Small,

    /**
     * Medium content badge size.
     */
    Medium,

    /**
     * Large content badge size.
     */
    Large,
}
