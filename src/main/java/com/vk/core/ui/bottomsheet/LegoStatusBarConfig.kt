/*
 * Bundles two status bar options, defaulting to top-bar inset on and icon appearance unchanged.
 */
package com.vk.core.ui.bottomsheet

data class LegoStatusBarConfig(
    val applyInsetToTopBar: Boolean = true,
    val iconAppearance: IconAppearance = IconAppearance.Unchanged
) {
    enum class IconAppearance {
        Unchanged,
        FollowTheme,
        LightIcons,
        DarkIcons
    }
}
