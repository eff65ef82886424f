package com.vk.core.compose.component.defaults

/**
 * Defines the DPI-based thickness of Separator.
 */
enum class SeparatorDpi {
    /**
     * 1x DPI.
     */
    At1x,

    /**
     * 2x DPI.
     */
    At2x,

    /**
     * 3x DPI.
     */
    At3x,
}
