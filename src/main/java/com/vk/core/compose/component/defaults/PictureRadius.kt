package com.vk.core.compose.component.defaults

/**
 * Defines the size of the corner radius for Picture component.
 */
enum class PictureRadius {
    /**
     * Small corner radius
     */
    Small,

    /**
     * Medium corner radius
     */
    Medium,

    /**
     * Large corner radius
     */
    Large,
}
