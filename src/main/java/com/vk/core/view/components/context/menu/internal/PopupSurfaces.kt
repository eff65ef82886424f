package com.vk.core.view.components.context.menu.internal

import android.graphics.Rect
import android.util.Size

/**
 * Builds the popup surface by expanding the logical bounds outward by the computed insets on each
 * side.
 */
internal fun createPopupSurface(
    logicalBounds: Rect,
    windowSize: Size,
    visualPaddingPx: Int,
): ContextMenuPopupSurface {
    val insets = computeVisualInsets(
        logicalBounds = logicalBounds,
        windowSize = windowSize,
        visualPaddingPx = visualPaddingPx,
    )

    return ContextMenuPopupSurface(
        bounds = Rect(
            logicalBounds.left - insets.left,
            logicalBounds.top - insets.top,
            logicalBounds.right + insets.right,
            logicalBounds.bottom + insets.bottom,
        ),
        insets = insets,
    )
}

/**
 * Each side gets the visual padding, capped by the distance to the window edge on that side. For
 * example, with a padding of 24, bounds (10, 100, 1070, 500) and a 1080×1920 window, the insets
 * are left 10, top 24, right 10 and bottom 24. A negative padding, or bounds already past an edge,
 * gives 0 on that side.
 */
internal fun computeVisualInsets(
    logicalBounds: Rect,
    windowSize: Size,
    visualPaddingPx: Int,
): PopupPlacement {
    val padding = visualPaddingPx.coerceAtLeast(0)
    return PopupPlacement(
        left = minOf(padding, logicalBounds.left.coerceAtLeast(0)),
        top = minOf(padding, logicalBounds.top.coerceAtLeast(0)),
        right = minOf(padding, (windowSize.width - logicalBounds.right).coerceAtLeast(0)),
        bottom = minOf(padding, (windowSize.height - logicalBounds.bottom).coerceAtLeast(0)),
    )
}
