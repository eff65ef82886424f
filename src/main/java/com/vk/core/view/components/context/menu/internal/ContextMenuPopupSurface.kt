/*
 * Popup window bounds plus the insets between them and content.
 */
package com.vk.core.view.components.context.menu.internal

import android.graphics.Rect

internal data class ContextMenuPopupSurface(
    val bounds: Rect,
    val insets: PopupPlacement,
)
