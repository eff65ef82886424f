package com.vk.core.compose.component.banner

/**
 * Vertical alignment options for a banner.
 */
enum class VerticalAlignment {
    /**
     * A banner can be aligned to the top or centred vertically.
     */
    Top,
    Center
}
