package com.vk.core.ui.themes

/**
 * Common navbar styles.
 */
enum class NavigationBarStyle {
    LIGHT,

    DARK,

    /**
     * DYNAMIC is kept apart from LIGHT and DARK as its own style value.
     */
    DYNAMIC
}
