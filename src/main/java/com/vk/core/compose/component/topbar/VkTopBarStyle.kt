package com.vk.core.compose.component.topbar

/**
 * Visual style configuration for TopBar component.
 */
data class TopBarStyle(
    val appearance: ContentShadow = ContentShadow.Static(),
    val blurEnabled: Boolean = true,
    val materialOverlayEnabled: Boolean = true,
)
