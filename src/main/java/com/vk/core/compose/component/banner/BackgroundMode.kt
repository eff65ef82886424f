package com.vk.core.compose.component.banner

/**
 * Background mode of a banner.
 */
enum class BackgroundMode {
    /**
     * Auto, Dark and Light are the background modes a banner can use.
     */
    Auto,
    Dark,
    Light
}
