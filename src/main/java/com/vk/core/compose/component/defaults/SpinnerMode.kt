package com.vk.core.compose.component.defaults

/**
 * Defines the mode of Spinner.
 */
enum class SpinnerMode {
    /**
     * Shadow-based spinner.
     */
    Shadow,

    /**
     * Overlay-based spinner.
     */
    Overlay,
}
