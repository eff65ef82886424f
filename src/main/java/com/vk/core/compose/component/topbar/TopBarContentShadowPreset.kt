/*
 * Lists the shadow presets that can be chosen for top bar content.
 */
package com.vk.core.compose.component.topbar

enum class TopBarContentShadowPreset {
    None, Legacy, Dynamic, StaticOverlay
}
