package com.vk.core.compose.component.defaults

/**
 * Defines the motion of Button.
 */
enum class ButtonMotion {
    /**
     * Motion on click.
     */
    OnClick,

    /**
     * Hero motion.
     */
    Hero,
}
