package com.vk.core.compose.component.topbar

/**
 * Visual style configuration for TopBar component.
 */
data class VkTopBarStyle(
    val appearance: ContentShadow = ContentShadow.StaticShadow(),
    val blurEnabled: Boolean = true,
    val materialOverlayEnabled: Boolean = true,
)
