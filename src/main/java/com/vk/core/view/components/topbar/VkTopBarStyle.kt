/*
 * Immutable top bar style; resolvedBlurEnabled further checks blur against the appearance.
 */
package com.vk.core.view.components.topbar

public data class VkTopBarStyle(
    val appearance: VkTopBar.Background = VkTopBar.Background.StaticBackground(),
    val blurEnabled: Boolean = true,
    val materialOverlayEnabled: Boolean = true,
)
