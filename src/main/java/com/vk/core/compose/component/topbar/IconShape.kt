package com.vk.core.compose.component.topbar

import androidx.compose.ui.graphics.Path

/**
 * Shape of a top bar icon's shadow: [None] uses the frame shadow, [Custom] follows the icon's own
 * path (in icon units).
 */
sealed interface IconShape {
    data object None : IconShape

    data class Custom(val path: Path) : IconShape
}
