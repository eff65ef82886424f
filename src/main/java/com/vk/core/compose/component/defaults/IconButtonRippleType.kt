package com.vk.core.compose.component.defaults

/**
 * Represents the visual ripple style applied to IconButton.
 */
enum class IconButtonRippleType {
    /**
     * Ripple is constrained to the button's bounds.
     */
    Bounded,

    /**
     * Ripple is not constrained to the button's bounds.
     */
    Unbounded,
}
