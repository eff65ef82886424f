package com.vk.core.compose.component.defaults

/**
 * Defines the size of UserStack component.
 */
enum class UserStackSize {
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
