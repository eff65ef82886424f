package com.vk.core.compose.component.banner

/**
 * Appearance styles for a banner notification.
 */
enum class Appearance {
    /**
     * Neutral, Warning, Negative and Positive are the appearance styles a banner can use.
     */
    Neutral,
    Warning,
    Negative,
    Positive
}
