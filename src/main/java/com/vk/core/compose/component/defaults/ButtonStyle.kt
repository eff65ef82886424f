package com.vk.core.compose.component.defaults

/**
 * Defines the visual style and hierarchy of Button.
 */
enum class ButtonStyle {
    /**
     * Primary button style.
     */
    Primary,

    /**
     * Secondary button style.
     */
    Secondary,

    /**
     * Tertiary button style.
     */
    Tertiary,

    /**
     * Outline button style.
     */
    Outline,

    /**
     * Link style button.
     */
    Link,
}
