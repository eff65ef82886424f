package com.vk.core.compose.component.topbar

import androidx.compose.ui.geometry.Rect

/**
 * Provides the bounds of the top bar.
 */
interface TopBarBoundsProvider {
    /**
     * Retrieves the boundaries of the top bar.
     *
     * @return The [Rect] representing the top bar's bounds.
     */
    val bounds: Rect
}
