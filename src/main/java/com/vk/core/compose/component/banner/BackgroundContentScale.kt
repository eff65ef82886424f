package com.vk.core.compose.component.banner

/**
 * Scaling strategies for background content in a banner.
 */
enum class BackgroundContentScale {
    /**
     * Fit, Crop and FillBounds name the ways background content can be scaled to the banner's
     * size.
     */
    Fit,
    Crop,
    FillBounds
}
